package com.norvaza.scheduling.client.ui.common;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Enables the ok button of a text input dialog only while its text area holds non-blank text.
 */
class TextFieldChangeListener implements DocumentListener {
    
    /** The owner. */
    final TextInputDialog owner;

    /**
     * Instantiates a new text field change listener.
     *
     * @param owner the owner
     */
    TextFieldChangeListener(TextInputDialog owner) {
        this.owner = owner;
    }

    /* (non-Javadoc)
     * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
     */
    @Override
    public void insertUpdate(DocumentEvent e) {
        // Text that is only whitespace counts as empty, so OK stays disabled.
        owner.okButton.setEnabled(owner.textArea.getText().trim().length() > 0);
    }

    /* (non-Javadoc)
     * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
     */
    @Override
    public void removeUpdate(DocumentEvent e) {
    	// Every edit, including removals, re-checks the same rule.
    	owner.okButton.setEnabled(owner.textArea.getText().trim().length() > 0);
    }

    /* (non-Javadoc)
     * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
     */
    @Override
    public void changedUpdate(DocumentEvent e) {
    	owner.okButton.setEnabled(owner.textArea.getText().trim().length() > 0);
    }
}
