/*
 * Keeps the returns panel's buttons in step with text edits: each insertion into or removal from
 * the watched document calls updateButtonState on the panel.
 */
package com.norvaza.oms.gui.returns;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * DocumentListener that refreshes the panel's button state on text changes.
 */
class  ReturnItemsDocumentListener implements DocumentListener {
	
	final ReturnItemsPanel panel;
	
	ReturnItemsDocumentListener(final ReturnItemsPanel returnItemsPanel) {
		this.panel = returnItemsPanel;
	}
	
    @Override
    public void insertUpdate(DocumentEvent e) {
        panel.updateButtonState();
    }
    @Override
    public void removeUpdate(DocumentEvent e) {
        panel.updateButtonState();
    }
    /**
     * Swing reports only attribute changes here, never text changes, so no refresh is made.
     */
    @Override
    public void changedUpdate(DocumentEvent e) {/* NO OP */}
}
