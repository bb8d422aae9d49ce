import java.awt.Button;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import com.evnolia.zso.AttachLayout;
import com.evnolia.zso.Attachments;

/**
 * Opens a window whose Panel is laid out by AttachLayout: a Label at the top left, a TextField
 * beside it reaching the right edge, a TextArea under them down to 80 of the position scale, and an
 * OK Button below it at the right.
 */
public class AttachLayoutExample{

    public static void main(String[] args){
	Frame frame = new Frame("AttachLayout example");
	Panel panel = new Panel(new AttachLayout());
	// One Attachments object serves every child; add keeps its own copy, so clear() only stops the
	// previous child's settings from carrying over.
	Attachments acs = new Attachments();

	Label label = new Label("Name:");
	acs.topAttachment = Attachments.ATTACH_FORM;
	acs.leftAttachment = Attachments.ATTACH_FORM;
	panel.add(label, acs);

	// The component attachments name no target, so they use the previous child, the Label.
	acs.clear();
	// OPPOSITE_COMPONENT lines the TextField's top up with the Label's top instead of placing it
	// below the Label.
	acs.topAttachment = Attachments.ATTACH_OPPOSITE_COMPONENT;
	acs.leftAttachment = Attachments.ATTACH_COMPONENT;
	acs.rightAttachment = Attachments.ATTACH_FORM;
	panel.add(new TextField(20), acs);

	acs.clear();
	acs.topAttachment = Attachments.ATTACH_COMPONENT;
	acs.leftAttachment = Attachments.ATTACH_FORM;
	acs.rightAttachment = Attachments.ATTACH_FORM;
	acs.bottomAttachment = Attachments.ATTACH_POSITION;
	// On the default position scale of 100, this puts the bottom edge at 80 percent of the Panel
	// height.
	acs.bottomPosition = 80;
	TextArea area = new TextArea(5, 30);
	panel.add(area, acs);

	acs.clear();
	acs.topAttachment = Attachments.ATTACH_COMPONENT;
	acs.topComponent = area;
	acs.rightAttachment = Attachments.ATTACH_FORM;
	panel.add(new Button("OK"), acs);

	frame.add(panel);
	frame.addWindowListener(new WindowAdapter(){
		public void windowClosing(WindowEvent e){
		    System.exit(0);
		}
	    });
	// A size with room under the TextArea for the Button, so the floating Panel need not grow.
	frame.setSize(400, 300);
	frame.setVisible(true);
    }
}
