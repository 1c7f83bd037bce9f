package com.norvaza.oms.gui.client.audika;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
      * Use a DocumentListener to detect when the Email field is modified
      * If Email text entered, uncheck the 'No-email' checkbox
     */
class EmailFieldDocumentListener implements DocumentListener {

    final AddressPanel_Audika panel;

    EmailFieldDocumentListener(AddressPanel_Audika panel) {
        this.panel = panel;
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        // The box follows the field in both directions: any text unchecks it, and deleting the
        // last character checks it again.
        panel.emailCheckBox.setSelected(panel.emailField.getText().isEmpty());
        panel.markEdited();
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        panel.emailCheckBox.setSelected(panel.emailField.getText().isEmpty());
        panel.markEdited();
    }

    /**
     * Attribute changes leave the text alone, so there is nothing to update.
     */
    @Override
    public void changedUpdate(DocumentEvent e) {
    }
}
