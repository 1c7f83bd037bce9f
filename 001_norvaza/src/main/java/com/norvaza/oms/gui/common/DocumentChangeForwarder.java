package com.norvaza.oms.gui.common;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * This class forwards document insertions and removals to an {@link HtmlEditorDialog}
 * so it can update its save button.
 */
class DocumentChangeForwarder implements DocumentListener {
	
	final HtmlEditorDialog owner;
	
	DocumentChangeForwarder(HtmlEditorDialog owner) {
		this.owner = owner;
	}
	
	/**
	 * Attribute-only changes such as styling are ignored. Only inserted or removed text refreshes
	 * the save button.
	 */
	@Override
	public void changedUpdate(DocumentEvent event) {
	}
	
	@Override
	public void insertUpdate(DocumentEvent event) {
		owner.updateSaveButton();
	}
	
	@Override
	public void removeUpdate(DocumentEvent event) {
		owner.updateSaveButton();
	}
	
}
