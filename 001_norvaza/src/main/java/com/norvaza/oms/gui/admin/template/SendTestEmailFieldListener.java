/*
 * Re-validates the test email dialog's send button whenever the address field's text changes.
 */
package com.norvaza.oms.gui.admin.template;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Local class for handling events.
 * 
 *
 */
class SendTestEmailFieldListener implements DocumentListener {
    final SendTestEmailDialog dialog;

    SendTestEmailFieldListener(SendTestEmailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void insertUpdate(DocumentEvent e)  { 
        // A null event is passed because the dialog only re-checks the current field text.
        this.dialog.onPropertyChange(null);
    }

    @Override
    public void removeUpdate(DocumentEvent e)  { 
        // Deleting text can make the address invalid, which disables sending.
        this.dialog.onPropertyChange(null);
    }
    
    /**
     * Attribute-only changes leave the text as it was, so no re-check is needed.
     */
    @Override
    public void changedUpdate(DocumentEvent e) { 
    }
}
