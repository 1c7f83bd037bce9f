/*
 * Re-evaluates the OK button of an InsurancePolicyDialog whenever text is inserted into or removed
 * from a watched document; attribute-only changes in changedUpdate are ignored.
 */
package com.norvaza.oms.gui.client;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class PolicyDocumentListener implements DocumentListener {
    final InsurancePolicyDialog dialog;

    PolicyDocumentListener(InsurancePolicyDialog dialog) {
        this.dialog = dialog;
    }

    public void insertUpdate(DocumentEvent e) {
        dialog.updateOkButtonState();
    }

    public void removeUpdate(DocumentEvent e) {
        dialog.updateOkButtonState();
    }

    public void changedUpdate(DocumentEvent e) {
    }
}
