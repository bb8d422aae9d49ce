/*
 * Integer codes for how each edge of a component attaches, shared by the layout and its
 * per-component constraints, plus the default spacing.
 */
package com.evnolia.zso;

public interface AttachConst{

    // generic attache points
    public static final int ATTACH_NONE  = 0;

    //form/CONTAINER physical edges
    public static final int ATTACH_FORM = 1;
    /**
     * The container names are aliases of the form codes, so both select the same layout cases.
     */
    public static final int ATTACH_CONTAINER = ATTACH_FORM;

    public static final int ATTACH_OPPOSITE_FORM = 2;
    public static final int ATTACH_OPPOSITE_CONTAINER = ATTACH_OPPOSITE_FORM;


    // component edges
    public static final int ATTACH_COMPONENT = 3;
    public static final int ATTACH_OPPOSITE_COMPONENT = 4;

    // attach at position in container
    public static final int ATTACH_POSITION = 5;

    // defaults   
    public static final int TOP_MARGIN = 11;
    /**
     * Both spacings reuse the margin value of 11.
     */
    public static final int HORIZ_SPACING = TOP_MARGIN;
    public static final int VERTICAL_SPACING = TOP_MARGIN;
}
