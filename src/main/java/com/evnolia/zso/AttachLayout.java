/*
 * Places each child of a container from its Attachments: an attached edge is fixed to a container
 * edge, a scaled position, or an edge of another child, and an edge left open is derived from the
 * child's current or mode-specific size. calculateLayoutSize walks the children in the order they
 * were added and records each computed rectangle so later children can attach to it. It answers
 * the minimum, preferred and maximum size queries, and in layout mode it also moves the children.
 * layoutContainer then grows a container that had zero size at its first layout to fit the result,
 * and remembers the size in lastSize.
 */
package com.evnolia.zso;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.Vector;

public class AttachLayout implements LayoutManager2, AttachConst{
  public boolean debug = false;
    /**
     * True when the java.version system property contains the checked string; it is read once at
     * class load and chooses between laying out and revalidating the parent after the container
     * grows.
     */
    private static boolean jdk1_1_6 = (System.getProperty("java.version").
            lastIndexOf("1.1.6") != -1);
    
    
    /**
     * Modes for calculateLayoutSize: MIN, MAX and PREFERRED pick which child size fills open
     * edges, and LAYOUT uses preferred sizes and also applies the bounds.
     */
    private static final int MIN = 1;
    private static final int MAX = 2;
    private static final int PREFERRED = 3;
    private static final int LAYOUT = 4;
    
    private int horizontalSpacing;
    private int verticalSpacing;
    /**
     * Divisor for ATTACH_POSITION: with 100, a position of 50 lands halfway across the container;
     * a value of 0 makes any position attachment throw ArithmeticException.
     */
    private int positionScale = 100;
    
    /**
     * Constraints are keyed by component, and the vector keeps insertion order, which is the order
     * edges are resolved in.
     */
    private Hashtable constraints;
    private Vector components;
    /**
     * While true, the next invalidateLayout or layoutContainer call sets the floating flags from
     * the container's size and then clears this flag.
     */
    private boolean firstLayout = true;
    /**
     * When set, layoutContainer may enlarge the container on that axis to fit the children.
     */
    private boolean floatingWidth = true;
    private boolean floatingHeight = true;
    /**
     * Container size at the end of the previous layoutContainer call; a container now smaller than
     * this was shrunk from outside and is not grown back.
     */
    private Dimension lastSize = new Dimension(0, 0);

    
    static{
        // Prints a notice to standard output when the class loads, unless the named system
        // property is set.
        if (System.getProperty("compaq.internal") == null){
            System.out.println("AttachLayout:"+
                    "  Copyright 1998 Example Layout Works\n" +
                         "               Copyright 1997 Sample Systems Group");
        }
         
    }

    public void setHorizontalSpacing(int in){
        horizontalSpacing = in;
    }
    public int getHorizontalSpacing(){
        return horizontalSpacing;
    }
    
    public void setVerticalSpacing(int in){
        verticalSpacing = in;
    }
    
    public int getVerticalSpacing(){
        return verticalSpacing;
    }
    
    public void setPositionScale(int in){
        positionScale = in;
    }
    
    public int getPositionScale(){
        return positionScale;
    }
    
    /**
     * Has no lasting effect before the first layout, because that call overwrites both flags from
     * whether the container's width and height are zero.
     */
    public void setFloating(boolean flag){
        floatingWidth = flag;
        floatingHeight = flag;
    }
    
    
    /**
     * Uses the default spacing of 11 on each axis.
     */
    public AttachLayout(){
 
        components = new Vector();
        constraints = new Hashtable();

        horizontalSpacing = HORIZ_SPACING;
        verticalSpacing = VERTICAL_SPACING;
    }
    
    public AttachLayout(int horizontalSpacing, int verticalSpacing){
        this();
 
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }
    
    /**
     * The constraint is cloned, so later changes to the caller's Attachments do not move the
     * component; the clone is shallow, so the referenced components are shared. Adding the same
     * component again appends a second entry, which every pass processes twice with the latest
     * constraints.
     */
    public void addLayoutComponent(Component comp, Object constraint){
	if (!(constraint instanceof Attachments)){
	    throw new IllegalArgumentException("2nd parameter Must be AttachConstriants, was: "+constraint.getClass());
	}
	components.addElement(comp);

	Attachments acs = (Attachments)constraint;
	constraints.put(comp, acs.clone());
    }
    
    /**
     * Always throws, so components must be added with an Attachments constraint.
     */
    public void addLayoutComponent(String name, Component comp){
	throw new IllegalArgumentException("deprecated addLayoutComponent");
    }
    
    public void removeLayoutComponent(Component comp){
        constraints.remove(comp);
        components.removeElement(comp);
    }
    
    /**
     * Open edges use each child's current width or height when it is positive and the preferred
     * size only when it is zero, so the result depends on the last layout.
     */
    public Dimension preferredLayoutSize(Container c){
       if (debug){ System.out.println("!!!!!!!! preferredLayoutSize "+c );}

        Dimension size = calculateLayoutSize(c, PREFERRED);
       if (debug){System.out.println("------ done preferredLayoutSize "+c.getName()+" "+size);}
        return size;
	}
    
    
    public Dimension minimumLayoutSize(Container c){	
        if (debug) {System.out.println("minimumLayoutSize "+c);}
	return calculateLayoutSize(c, MIN);
    }
    
    /**
     * Works on the container's own layout manager; on the first call it marks each axis floating
     * if the container is still zero on that axis, as layoutContainer does.
     */
    public void invalidateLayout(Container c){
	if (debug){System.out.println("invalidateLayout "+c);}

	AttachLayout al = (AttachLayout)c.getLayout();
	if (al.firstLayout){
	    Dimension dsContainer = c.getSize();
	    al.firstLayout = false;
	    al.floatingWidth = (dsContainer.width == 0);
	    al.floatingHeight = (dsContainer.height == 0);
	}

    }
    
    /**
     * Same walk as the preferred size, with maximum sizes filling open edges of zero-size
     * children.
     */
    public Dimension maximumLayoutSize(Container c){
	return calculateLayoutSize(c, MAX);
    }    
    
    public float getLayoutAlignmentX(Container c){
	return Component.CENTER_ALIGNMENT;

    }
    
    public float getLayoutAlignmentY(Container c){
	return Component.CENTER_ALIGNMENT;
    }    
 
    public void  layoutContainer(Container c){
	if (debug){System.out.println("@@@@@@@@@ layoutContainer "+c);}
        // The AWT tree lock is held for the whole pass, while child bounds and the container size
        // are read and set.
        synchronized (c.getTreeLock() ) {

	    Dimension dsContainer = c.getSize();  //current size
            
	// only set if first time through
	if (firstLayout){
	    firstLayout = false;

	    floatingWidth = (dsContainer.width == 0);
	    floatingHeight = (dsContainer.height == 0);
	
	}
	
	if (debug) {System.out.println("\n\nLaying "+c+" ");
	System.out.println("  floating width  height "+floatingWidth+" "+floatingHeight);
	System.out.println("  last size "+lastSize);
        String strValidParent = (c.getParent() != null && c.getParent().isValid())?"valid":"invalid";
	System.out.println("parent "+c.getParent()+" "+strValidParent);
        }

        // Sets each child's bounds and returns the extent they need, including trailing margins.
        Dimension dimMax = calculateLayoutSize(c, LAYOUT);
        
	int maxWidth = dimMax.width;
	int maxHeight = dimMax.height;
	
	// grow the height first

	boolean containerChanged = false;
	// getBounds yields a copy, which is edited and applied only if an axis has to grow.
	Rectangle rectContainer = c.getBounds();

        if (floatingHeight){
	    if (debug) {System.out.println("container "+rectContainer+" max Height "+maxHeight);}
	    // Grows only when the needed height exceeds the current one and the container was not made
	    // smaller since the last layout: with lastSize.height 200, current 150 and needed 180 the
	    // height stays 150, while with lastSize.height 150 it becomes 180.
	    if ((rectContainer.height < maxHeight) && (lastSize.height <= rectContainer.height)){
		rectContainer.height = maxHeight;
		containerChanged = true;
		if (debug) {System.out.println("set height to  "+maxHeight);}
	    }
	    
	}
	

	if (floatingWidth){
	    if (debug) {System.out.println("container "+rectContainer+" max Width "+maxWidth);}
	    if ((rectContainer.width < maxWidth) && (lastSize.width <= rectContainer.width)){
		rectContainer.width = maxWidth;
		containerChanged = true;
		if (debug) {System.out.println("set width to  "+maxWidth);}
	    }
	    

	}
	
	if (containerChanged){
	    if (debug) {System.out.println("layout change "+c+" to "+rectContainer);
	    System.out.println("parent "+c.getParent());
		
		}
	    // After resizing, the container is validated and its parent laid out again, so the parent
	    // places it with the new size.
	    c.setBounds(rectContainer);
	    c.validate();
	    
	    // a window has no parent
	    if (c.getParent() != null){
		// on JDK 1.1.6 the parent is revalidated instead of laid out
		if (!jdk1_1_6){
		    c.getParent().doLayout();
		}
		else{
		    c.getParent().validate();
		}
	    }
	    
	    
	}			
 
	// Recorded whether or not the container grew; the next pass reads it to tell its own growth
	// from an outside shrink.
	lastSize.width = rectContainer.width;
	lastSize.height = rectContainer.height;
		
        }

if (debug){System.out.println("******** done layoutContainer "+c);}
	
    }

    /**
     * Resolves the children in insertion order and returns the furthest right and bottom edges
     * they reach, each plus its trailing margin; a child with zero width or height adds nothing on
     * that axis, and with no children the result is 0 by 0.
     */
    private Dimension calculateLayoutSize(Container c, int calculationType){

         synchronized (c.getTreeLock() ) {
            
	int maxWidth = 0;
	int maxHeight = 0;
	Component prevComp = null;
	
	// Holds only the rectangles computed in this pass, so component attachments see where an
	// earlier child is being placed now rather than its old bounds; a child added later has no
	// entry yet.
	Hashtable ActualBounds = new Hashtable();
	Dimension dsContainer = c.getSize();  //current size
	
	
	for(int i = 0; i < components.size();i++){
	    int left = -1;
	    int top = -1;
	    int right = -1;
	    int bottom = -1;
	    Component currComp = (Component)components.elementAt(i);
	    Attachments acs = (Attachments)constraints.get(currComp);
	    // Current bounds: an open edge keeps the child's existing width or height when it is
	    // positive, and falls back to the mode's size only when it is zero.
	    Rectangle rectActual = currComp.getBounds();
	    
	    if (debug){
	    String valid = "";
	    if (currComp.isValid()){
	    	valid = "valid";
            }
	    else{
		valid = "invalid "+(currComp.isVisible()?"visible":"not visible");
	    }
	    System.out.println("  starting "+currComp+" "+valid);
	    }
	    
	    Dimension dsPreferred = null;
	    if ((calculationType ==  PREFERRED) || (calculationType == LAYOUT)){
		dsPreferred = currComp.getPreferredSize();
	    }
	    else{
		if (calculationType == MIN){
		   dsPreferred = currComp.getMinimumSize();
		}
		else{
		    if (calculationType == MAX){
			dsPreferred = currComp.getMaximumSize();
		    }
		}
	    }

			
	    String strSize = "actual";
	    if (debug) {
		if (calculationType == PREFERRED) strSize = "preferred";
		else
		if (calculationType == MIN) strSize = "minimum";
		else
		if (calculationType == MAX) strSize = "maximum";
	
		System.out.println(currComp+" "+strSize+"Size "+dsPreferred);
	    }
	    
	    // Margins beyond the child's right and bottom that are added to its extent; top and left
	    // only record the position.
	    Insets insComponent = new Insets(0, 0, 0, 0);
	    
	    
	    int offset;
	    
	    int attachment;
	    Component compAttach;
	
	    offset = acs.topOffset;
	    compAttach = acs.topComponent;
	    // A missing reference component means the child processed just before; the first child has
	    // none, so a component attachment on it throws.
	    if (compAttach == null){
		compAttach = prevComp;
	    }
	    attachment = acs.topAttachment;
	    switch (attachment){
	    
		
		case ATTACH_NONE:{
		    break;
		}
		case ATTACH_FORM:{
		    // With offset 0 and spacing 11, the top is 11.
		    top = offset+verticalSpacing;
		    break;
		}
		
		case ATTACH_OPPOSITE_FORM:{
		    // Measured up from the container's bottom: height 300, offset -40 and spacing 11 give
		    // 249.
		    top = dsContainer.height+offset-verticalSpacing;
		    break;
		}
		
		case ATTACH_COMPONENT:
		case ATTACH_OPPOSITE_COMPONENT: {
                    if (compAttach == null) throw new RuntimeException("AttachLayout: topComponent is null for "+currComp);
		    
		    Rectangle rectCompAttach = (Rectangle)ActualBounds.get(compAttach);		    
                    
                    // ATTACH_COMPONENT puts the top below the other child: y 11, height 20, offset
                    // 0 and spacing 11 give 42; the opposite case aligns the two tops.
                    if (acs.topAttachment == ATTACH_COMPONENT){
                        top = rectCompAttach.y + rectCompAttach.height+offset+verticalSpacing;
                    }
                    else{
                        top = rectCompAttach.y+offset;
                    }
 
                    break;
		}
                case ATTACH_POSITION:{
                    
                    // Height 300, position 50 and scale 100 give 150; integer division truncates.
                    top = (dsContainer.height * acs.topPosition)/ positionScale;
                    
                    break;
                }
		
	    }
	    offset = acs.leftOffset;
	    compAttach = acs.leftComponent;
	    if (compAttach == null){
		compAttach = prevComp;
	    }
	    attachment = acs.leftAttachment;
	    switch (attachment){
	    
		case ATTACH_NONE:{
		    break;
		}
		case ATTACH_FORM:{
		    left = offset+horizontalSpacing;
		    break;
		}
		
		case ATTACH_OPPOSITE_FORM:{
		    left = dsContainer.width+offset-horizontalSpacing;
		    break;
		}
		
		case ATTACH_COMPONENT:
		case ATTACH_OPPOSITE_COMPONENT: {
		if (compAttach == null) throw new RuntimeException("AttachLayout: leftComponent is null for "+currComp);

		    Rectangle rectCompAttach = (Rectangle)ActualBounds.get(compAttach);		    

                    if (acs.leftAttachment == ATTACH_COMPONENT){
                        // Places the child to the right of the other: x 11, width 80, offset 0 and
                        // spacing 11 give 102; the opposite case aligns the left edges.
                        left = rectCompAttach.x+rectCompAttach.width+offset+horizontalSpacing;
                   }
                    else{
                        left = rectCompAttach.x+offset;
                   }
		    break;
		}
                case ATTACH_POSITION:{
                    
                    left = (dsContainer.width * acs.leftPosition)/positionScale;
                    break;
                }
	

	    }
	    offset = acs.rightOffset;
	    compAttach = acs.rightComponent;
	    if (compAttach == null){
		compAttach = prevComp;
	    }
	    attachment = acs.rightAttachment;
	    switch (attachment){
	    
		case ATTACH_NONE:{
		    break;
		}
		case ATTACH_FORM:{
		    insComponent.right = offset+horizontalSpacing;
                    // Width 400, offset 0 and spacing 11 put the right edge at 389 and record 11
                    // as the right margin.
                    right = dsContainer.width - insComponent.right;

                    // When the child is already wider than the container and the container was not
                    // shrunk since the last layout, the right edge follows the child's current
                    // width instead of the container edge.
                    if (rectActual.width > dsContainer.width){
                        
                        if (debug){System.out.println("@@ component bigger than container "+rectActual.width+" "+dsContainer.width);}
                        if (lastSize.width <= dsContainer.width){
                            right = left+rectActual.width;
                        }
                    }

                    break;
		}
		
		case ATTACH_OPPOSITE_FORM:{
		    right = offset+horizontalSpacing;
		    break;
		}
		
		case ATTACH_COMPONENT:
		case ATTACH_OPPOSITE_COMPONENT: {
		if (compAttach == null) throw new RuntimeException("AttachLayout: rightComponent is null for "+currComp);

		    Rectangle rectCompAttach = (Rectangle)ActualBounds.get(compAttach);		    

                    if (acs.rightAttachment == ATTACH_COMPONENT){
                        // Places the right edge left of the other child: its x of 200 with offset
                        // 0 and spacing 11 gives 189; the opposite case aligns the right edges.
                        right = rectCompAttach.x - offset-horizontalSpacing;
                    }
                    else{
                        right = rectCompAttach.x+rectCompAttach.width+offset;
                    }
		    break;
		}
                case ATTACH_POSITION:{
                    
                    right = (dsContainer.width * acs.rightPosition)/positionScale;
                    // The rest of the width becomes the margin, so the extent reaches the
                    // container's right edge.
                    insComponent.right = dsContainer.width - right;
                    break;
                }
		
	    }
	    
	    offset = acs.bottomOffset;
	    compAttach = acs.bottomComponent;
	    if (compAttach == null){
		compAttach = prevComp;
	    }
	    attachment = acs.bottomAttachment;
	    switch (attachment){
	    
		case ATTACH_NONE:{
		    break;
		}
		case ATTACH_FORM:{
		    
                    insComponent.bottom = offset+verticalSpacing;
                    bottom = dsContainer.height -insComponent.bottom;
                    
                    if (rectActual.height > dsContainer.height){
                        
                        if (debug){System.out.println("@@ component bigger than container "+rectActual.height+" "+dsContainer.height);}
                        // Same rule as for the right edge: a child taller than a container that
                        // was not shrunk keeps its own height below its top.
                        if (lastSize.height <= dsContainer.height){
                            bottom = top+rectActual.height;
                        }
                    }
		    
		    break;
		}
		
		case ATTACH_OPPOSITE_FORM:{
		    bottom = offset+verticalSpacing;

		    break;
		}
                case ATTACH_POSITION:{
                    bottom = (dsContainer.height * acs.bottomPosition)/positionScale;
                    insComponent.bottom = dsContainer.height - bottom;
                    break;
                }
		case ATTACH_COMPONENT:
		case ATTACH_OPPOSITE_COMPONENT: {
		if (compAttach == null) throw new RuntimeException("AttachLayout: bottomComponent is null for "+currComp);

		    Rectangle rectCompAttach = (Rectangle)ActualBounds.get(compAttach);
		    
                    if (acs.bottomAttachment == ATTACH_COMPONENT){
                        // Places the bottom above the other child, one spacing apart; the opposite
                        // case aligns the bottom edges.
                        bottom = rectCompAttach.y-offset-verticalSpacing;
                        insComponent.bottom = maxHeight - bottom;
                    }
                    else{
                        bottom = rectCompAttach.y+rectCompAttach.height+offset;
                    }
		    break;
		}

	    }
	    
	    // A right edge of 0 or below counts as open, including the unattached -1. The right edge
	    // then comes from the left plus the current width, or the mode's size when that width is
	    // 0, so left 11 with preferred width 80 gives 91; an unattached left takes the child's
	    // current x.
	    if (right <= 0){
		if (left < 0)
		    left = rectActual.x;
		//figure out right from left and width
		if (rectActual.width > 0)
		    right = left+rectActual.width;
		else
		    right = left+dsPreferred.width;
	    }

	    // Same derivation on the vertical axis, from top and height.
	    if (bottom <= 0){
		if (top < 0)
		    top = rectActual.y;
		//figure out bottom from top and height
		if (rectActual.height > 0)
		    bottom = top+rectActual.height;
		else
		    bottom = top+dsPreferred.height;
	    }
	
	    // see if got a width
	    if (left < 0){
		// Only the right edge is fixed here, so left is right minus the width: 389 - 80 = 309,
		// clamped at 0.
		if (rectActual.width > 0)
		    left = right-rectActual.width;
		else
		    left = right-dsPreferred.width;
		//never set to left (right defined) beyond left edge
		if (left < 0) 
		    left = 0;
	    }
	    

	    if (top < 0){
		if (rectActual.height > 0)
		    top = bottom-rectActual.height;
		else
		    top = bottom-dsPreferred.height;

		//never set to top (bottom defined) beyond top edge
		if (top < 0) 
		    top = 0;
		
		
	    }
		    

            insComponent.top = top;
            insComponent.left = left;
            
            // Without a margin from a form or position attachment, the default spacing is used, so
            // each child adds trailing space to the extent.
            if (insComponent.right == 0){
                insComponent.right = horizontalSpacing;
            }
            if (insComponent.bottom == 0){
                insComponent.bottom = verticalSpacing;
            }
	
	
	    // create a rectangle
	    Rectangle rectBounds = new Rectangle(left, top, right-left, bottom-top);

	    if (debug) {
	    System.out.println("  component bounds change "+!(rectActual.equals(rectBounds)));
	    System.out.println("  bounds: "+currComp.getName()+" "+rectBounds);
	    System.out.println("  insets "+insComponent);
	    }

	    // Edges that cross give a zero size instead of a negative one.
	    if (rectBounds.width < 0) rectBounds.width = 0;
	    if (rectBounds.height < 0) rectBounds.height = 0;

	    // Bounds are set only in LAYOUT mode and only on a change, so the size queries never move
	    // children.
	    if ((calculationType == LAYOUT) && (!rectActual.equals(rectBounds)) ){

		currComp.setBounds(rectBounds);
		
	    }
	    
	    
	    // needed for later computations
	    ActualBounds.put(currComp, rectBounds);
	    
	    
  
	    // Adds the trailing margin: a right edge of 389 plus 11 gives 400, the container width, so
	    // a right-attached child needs no growth.
	    if (rectBounds.width != 0)
		right += insComponent.right;
	    if (rectBounds.height != 0)
		bottom += insComponent.bottom;

	    // Only children with positive width or height can raise the maximum on that axis.
	    if ((rectBounds.width > 0) && (right > maxWidth)){
		if (debug) {System.out.println(c.getName()+" maxWidth "+maxWidth+" to "+right+" "+c);}
		maxWidth = right;
	    }
	    
	    if ((rectBounds.height > 0) && (bottom > maxHeight)){
		if (debug) {System.out.println(c.getName()+" maxHeight "+maxHeight+" to "+bottom+" "+c);}

		maxHeight = bottom;
	    }
	    
	    // Becomes the default reference for the next child's attachments.
	    prevComp = currComp;
	    
	}
	
	return new Dimension(maxWidth, maxHeight);

        }
	
    }
 
}
