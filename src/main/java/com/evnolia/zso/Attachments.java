package com.evnolia.zso;

import java.awt.Component;

/**
 * this is the attachments for one component in the 
 * layout. Attachments are described
 * by the attachment point, the component to attach
 * to and an offset.
 * There is a position attachment as well.
 */
public class Attachments implements AttachConst, Cloneable{

    /**
     * These take the ATTACH_* constants. The Component fields are read only for component
     * attachments, and the Position fields only for ATTACH_POSITION, against the layout's
     * positionScale.
     */
    public int topAttachment;
    public int bottomAttachment;
    public int leftAttachment;
    public int rightAttachment;

    public Component topComponent;
    public Component bottomComponent;
    public Component leftComponent;
    public Component rightComponent;
    
    public int topOffset;
    public int bottomOffset;
    public int leftOffset;
    public int rightOffset;
    
    public int topPosition;
    public int bottomPosition;
    public int leftPosition;
    public int rightPosition;
    
    /**
     * Resets every side to ATTACH_NONE, with no target and zero offsets and positions.
     */
    public void clear(){
	topAttachment = ATTACH_NONE;
	leftAttachment = ATTACH_NONE;
	rightAttachment = ATTACH_NONE;
	bottomAttachment = ATTACH_NONE;
	
	topComponent = null;
	leftComponent = null;
	rightComponent = null;
	bottomComponent = null;
	
	topOffset = 0;
	bottomOffset = 0;
	leftOffset = 0;
	rightOffset = 0;

	topPosition = 0;
	bottomPosition = 0;
	leftPosition = 0;
	rightPosition = 0;
	
	
    }

    
    public Object clone(){
	
        try {
            // This is a shallow copy. The ints are copied, but the Component references are shared
            // with the original.
            return super.clone();
        }
	catch (java.lang.CloneNotSupportedException excp){
		throw new InternalError();
        }
    }


}
