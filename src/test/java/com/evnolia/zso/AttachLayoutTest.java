/*
 * Checks AttachLayout placement, sizing and constraint handling by building AWT containers the way
 * a program would and comparing child bounds and sizes to hand-worked numbers. The helpers make a
 * sized container with a parent, add children of fixed preferred size under an Attachments, and
 * fill in all four edge kinds; each test then calls doLayout or a size query and asserts exact
 * values. The worked numbers follow the default margin and spacing of 11 pixels and the position
 * scale of 100.
 */
package com.evnolia.zso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;

import org.junit.Test;

/**
 * Runs the layout as a program does: children go in through Container.add, and the container is
 * laid out with doLayout, inside a parent that the layout reads.
 */
public class AttachLayoutTest implements AttachConst{

    private Container container(AttachLayout layout, int width, int height){
	Container c = new Container();
	c.setLayout(layout);
	c.setSize(width, height);
	// The throwaway parent gives c a parent, as a Panel inside a window would have, since the
	// layout reads it.
	new Container().add(c);
	return c;
    }

    private Component add(Container c, int width, int height, Attachments acs){
	Container child = new Container();
	// The preferred size is the extent a child gets on an axis where one edge stays unattached, as
	// with a's 50x20 below.
	child.setPreferredSize(new Dimension(width, height));
	c.add(child, acs);
	return child;
    }

    private Attachments acs(int top, int left, int right, int bottom){
	Attachments acs = new Attachments();
	acs.topAttachment = top;
	acs.leftAttachment = left;
	acs.rightAttachment = right;
	acs.bottomAttachment = bottom;
	return acs;
    }

    @Test
    public void placesEachEdgeKind(){
	Container c = container(new AttachLayout(), 400, 300);

	Attachments acs = acs(ATTACH_FORM, ATTACH_FORM, ATTACH_NONE, ATTACH_NONE);
	acs.topOffset = 5;
	Component a = add(c, 50, 20, acs);
	// component attachments with no target use the previous child, a
	Component b = add(c, 40, 10, acs(ATTACH_OPPOSITE_COMPONENT, ATTACH_COMPONENT, ATTACH_FORM, ATTACH_NONE));
	acs = acs(ATTACH_COMPONENT, ATTACH_OPPOSITE_FORM, ATTACH_NONE, ATTACH_POSITION);
	acs.topComponent = a;
	acs.leftOffset = -100;
	acs.bottomPosition = 50;
	Component d = add(c, 30, 30, acs);
	acs = acs(ATTACH_OPPOSITE_FORM, ATTACH_NONE, ATTACH_OPPOSITE_COMPONENT, ATTACH_FORM);
	acs.rightComponent = a;
	acs.topOffset = -50;
	Component e = add(c, 20, 20, acs);
	acs = acs(ATTACH_POSITION, ATTACH_POSITION, ATTACH_POSITION, ATTACH_COMPONENT);
	acs.topPosition = 10;
	acs.leftPosition = 25;
	acs.rightPosition = 75;
	acs.bottomComponent = e;
	Component f = add(c, 5, 5, acs);
	Component g = add(c, 10, 10, acs(ATTACH_NONE, ATTACH_NONE, ATTACH_COMPONENT, ATTACH_OPPOSITE_COMPONENT));
	acs = acs(ATTACH_NONE, ATTACH_NONE, ATTACH_OPPOSITE_FORM, ATTACH_OPPOSITE_FORM);
	acs.rightOffset = 50;
	acs.bottomOffset = 50;
	Component h = add(c, 10, 10, acs);

	c.doLayout();

	// a: form margin 11 plus topOffset 5 gives y 16; x is the bare margin 11.
	assertEquals(new Rectangle(11, 16, 50, 20), a.getBounds());
	// b's top matches a's top 16, its left is a's right 61 plus spacing 11 = 72, and its right
	// stops at 400 - 11 = 389, so width 317.
	assertEquals(new Rectangle(72, 16, 317, 10), b.getBounds());
	// d: top is a's bottom 36 + 11 = 47; the opposite-form left edge sits at 400 - 11 - 100 = 289;
	// bottom position 50 of 300 is 150, so height 103.
	assertEquals(new Rectangle(289, 47, 30, 103), d.getBounds());
	// e: opposite-form top is 300 - 11 - 50 = 239, bottom form is 289; right aligns with a's right
	// 61, so x = 61 - 20 = 41.
	assertEquals(new Rectangle(41, 239, 20, 50), e.getBounds());
	// f: positions 25 and 75 of 400 give x 100 and right 300; top 10 of 300 is 30; bottom is e's
	// top 239 - 11 = 228.
	assertEquals(new Rectangle(100, 30, 200, 198), f.getBounds());
	// g names no targets, so it uses f: right is f's left 100 - 11 = 89, giving x 79; bottom
	// aligns with f's bottom 228.
	assertEquals(new Rectangle(79, 218, 10, 10), g.getBounds());
	// h: the opposite-form right and bottom edges sit at margin 11 + offset 50 = 61 from the near
	// sides, so the 10x10 box starts at 51.
	assertEquals(new Rectangle(51, 51, 10, 10), h.getBounds());
    }

    @Test
    public void positionedFarEdgesNeedOnlyTheContainerSize(){
	AttachLayout layout = new AttachLayout();
	Container c = container(layout, 400, 300);
	Attachments acs = acs(ATTACH_FORM, ATTACH_FORM, ATTACH_POSITION, ATTACH_POSITION);
	acs.rightPosition = 60;
	acs.bottomPosition = 80;
	add(c, 10, 10, acs);

	// Both far edges are positions, which scale with c's own size, so the preferred size is the
	// current 400x300 rather than one built from the 10x10 child.
	assertEquals(new Dimension(400, 300), layout.preferredLayoutSize(c));
    }

    @Test
    public void sizesAreTheExtentPlusTrailingMargins(){
	Container c = container(new AttachLayout(), 0, 0);
	Component a = add(c, 50, 20, acs(ATTACH_FORM, ATTACH_FORM, ATTACH_NONE, ATTACH_NONE));
	a.setMinimumSize(new Dimension(30, 10));
	Component b = add(c, 80, 10, acs(ATTACH_COMPONENT, ATTACH_FORM, ATTACH_NONE, ATTACH_NONE));
	b.setMinimumSize(new Dimension(40, 5));

	// a spans 11..61 across and 11..31 down; b starts at 31 + 11 = 42 and ends at 52, 80 wide;
	// adding the trailing margin gives 91 + 11 = 102 and 52 + 11 = 63.
	assertEquals(new Dimension(102, 63), c.getPreferredSize());
	// The minimum is worked the same way from minimum sizes: width 11 + 40 + 11 = 62, height 11 +
	// 10 + 11 + 5 + 11 = 48.
	assertEquals(new Dimension(62, 48), c.getMinimumSize());
    }

    @Test
    public void floatingContainerGrowsUntilShrunk(){
	Container c = container(new AttachLayout(), 0, 0);
	add(c, 50, 20, acs(ATTACH_FORM, ATTACH_FORM, ATTACH_NONE, ATTACH_NONE));
	c.doLayout();
	// A zero-sized container grows to 11 + 50 + 11 by 11 + 20 + 11; after setSize(60, 30) it keeps
	// that smaller size, and one already sized 20x20 is not grown.
	assertEquals(new Dimension(72, 42), c.getSize());

	c.setSize(60, 30);
	c.doLayout();
	assertEquals(new Dimension(60, 30), c.getSize());

	Container sized = container(new AttachLayout(), 20, 20);
	add(sized, 50, 20, acs(ATTACH_FORM, ATTACH_FORM, ATTACH_NONE, ATTACH_NONE));
	sized.doLayout();
	assertEquals(new Dimension(20, 20), sized.getSize());

	// a top-level window has no parent
	Container window = new Container();
	window.setLayout(new AttachLayout());
	add(window, 50, 20, acs(ATTACH_FORM, ATTACH_FORM, ATTACH_NONE, ATTACH_NONE));
	window.doLayout();
	assertEquals(new Dimension(72, 42), window.getSize());
    }

    @Test
    public void registrationCopiesRefusesAndRemoves(){
	AttachLayout layout = new AttachLayout();
	Container c = container(layout, 400, 300);
	Attachments acs = acs(ATTACH_FORM, ATTACH_FORM, ATTACH_NONE, ATTACH_NONE);
	Component a = add(c, 50, 20, acs);
	// Changing acs after the add leaves a at 11,11, so the layout keeps its own copy; the removed
	// b is never laid out and keeps empty bounds.
	acs.topOffset = 100;
	Component b = add(c, 50, 20, acs(ATTACH_FORM, ATTACH_FORM, ATTACH_NONE, ATTACH_NONE));
	c.remove(b);
	c.doLayout();
	assertEquals(new Rectangle(11, 11, 50, 20), a.getBounds());
	assertEquals(new Rectangle(), b.getBounds());

	try{
	    // Only Attachments constraints are taken; a String, and the name-only addLayoutComponent,
	    // throw IllegalArgumentException.
	    c.add(new Container(), "north");
	    fail("a String constraint was taken");
	}
	catch (IllegalArgumentException excp){
	}
	try{
	    layout.addLayoutComponent("north", new Container());
	    fail("the name-only form was taken");
	}
	catch (IllegalArgumentException excp){
	}
    }

    @Test
    public void settingsMoveTheBounds(){
	// The arguments set the horizontal and vertical margins, so an all-form child gets 400 - 2*5 =
	// 390 by 300 - 2*7 = 286; with scale 200, positions 50 and 100 land at 100 and 150.
	AttachLayout layout = new AttachLayout(5, 7);
	layout.setPositionScale(200);
	Container c = container(layout, 400, 300);
	Component a = add(c, 50, 20, acs(ATTACH_FORM, ATTACH_FORM, ATTACH_FORM, ATTACH_FORM));
	Attachments acs = acs(ATTACH_POSITION, ATTACH_POSITION, ATTACH_NONE, ATTACH_NONE);
	acs.topPosition = 100;
	acs.leftPosition = 50;
	Component b = add(c, 50, 20, acs);
	c.doLayout();

	assertEquals(new Rectangle(5, 7, 390, 286), a.getBounds());
	assertEquals(new Rectangle(100, 150, 50, 20), b.getBounds());
    }

    @Test
    public void clearResetsAndCloneCopies() throws Exception{
	Attachments acs = new Attachments();
	Component target = new Container();
	// Every int field gets 7 and every other field gets target, so the loops catch any field that
	// clear or clone leaves out; each non-int field must accept a Component.
	Field[] fields = Attachments.class.getDeclaredFields();
	for (int i = 0; i < fields.length; i++){
	    if (fields[i].getType() == int.class) fields[i].setInt(acs, 7);
	    else fields[i].set(acs, target);
	}
	Attachments copy = (Attachments)acs.clone();
	acs.clear();

	for (int i = 0; i < fields.length; i++){
	    if (fields[i].getType() == int.class){
		assertEquals(fields[i].getName(), 0, fields[i].getInt(acs));
		assertEquals(fields[i].getName(), 7, fields[i].getInt(copy));
	    }
	    else{
		assertNull(fields[i].getName(), fields[i].get(acs));
		assertEquals(fields[i].getName(), target, fields[i].get(copy));
	    }
	}
    }

    @Test
    public void debugTracesAndPlacesAlike(){
	AttachLayout layout = new AttachLayout();
	layout.debug = true;
	Container c = container(layout, 400, 300);
	Component a = add(c, 50, 20, acs(ATTACH_FORM, ATTACH_FORM, ATTACH_FORM, ATTACH_NONE));

	PrintStream out = System.out;
	ByteArrayOutputStream trace = new ByteArrayOutputStream();
	// The trace goes to System.out, so it is captured here and restored in the finally block even
	// if layout throws.
	System.setOut(new PrintStream(trace, true));
	Container window = new Container();
	window.setLayout(layout);
	try{
	    c.doLayout();
	    window.doLayout();
	}
	finally{
	    System.setOut(out);
	}

	assertTrue(trace.toString(), trace.toString().contains("done layoutContainer"));
	// Debug output leaves placement unchanged: the right form edge gives 400 - 22 = 378.
	assertEquals(new Rectangle(11, 11, 378, 20), a.getBounds());
    }

    @Test
    public void componentAttachmentOnFirstChildNeedsATarget(){
	Container c = container(new AttachLayout(), 400, 300);
	// The first child has no previous child, so a component attachment without topComponent has
	// nothing to fall back to and doLayout throws.
	add(c, 50, 20, acs(ATTACH_COMPONENT, ATTACH_FORM, ATTACH_NONE, ATTACH_NONE));
	try{
	    c.doLayout();
	    fail("laid out with no target");
	}
	catch (RuntimeException excp){
	    assertTrue(excp.getMessage(), excp.getMessage().startsWith("AttachLayout: topComponent is null"));
	}
    }
}
