package com.norvaza.oms.gui.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This class forwards action events to the cancel handler of an {@link HtmlEditorDialog}.
 */
class CancelActionForwarder implements ActionListener {
	
	final HtmlEditorDialog owner;
	
	CancelActionForwarder(HtmlEditorDialog owner) {
		this.owner = owner;
	}
	
	/**
	 * Every action on this listener's source runs the owner's cancel handler.
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		owner.onCancel(event);
	}
	
}
