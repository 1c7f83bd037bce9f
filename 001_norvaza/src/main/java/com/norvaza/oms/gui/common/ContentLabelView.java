package com.norvaza.oms.gui.common;

import javax.swing.text.Element;
import javax.swing.text.LabelView;
import javax.swing.text.View;

/**
 * Object that forces line wrap in jTextPane initializations
 *
 * @see StyledTextPane
 */
class ContentLabelView extends LabelView {

	final StyledTextPane owner;
	
	/**
	 * Keeps the owning pane but does not use it in the code here.
	 */
	public ContentLabelView(StyledTextPane owner, Element elem) {
		super(elem);
		this.owner = owner;
	}
	
	/**
	* Returns zero as the minimum horizontal span so that long content can wrap.
	*/
	public float getMinimumSpan(int axis) {		
		switch (axis) {
			case View.X_AXIS:
				return 0;
			case View.Y_AXIS:
				return super.getMinimumSpan(axis);
			default:
				throw new IllegalArgumentException("Invalid axis: " + axis);
		}		
	}

}
