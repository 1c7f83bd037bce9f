package com.norvaza.oms.gui.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This class forwards action events to the save handler of an {@link HtmlEditorDialog}.
 */
class SaveActionForwarder implements ActionListener {
	
	final HtmlEditorDialog owner;
	
	SaveActionForwarder(HtmlEditorDialog owner) {
		this.owner = owner;
	}
	
	/**
	 * Every action on this listener's source runs the owner's save handler.
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		owner.onSave(event);
	}
	
}
