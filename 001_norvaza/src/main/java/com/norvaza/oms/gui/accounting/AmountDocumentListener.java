/*
 * Re-checks the bank deposit dialog's save button on each text insertion or removal in a watched
 * document. Attribute-only changes trigger nothing.
 */
package com.norvaza.oms.gui.accounting;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class AmountDocumentListener
        implements DocumentListener {

    AmountDocumentListener(BankDepositDialog dialog) {
        this.dialog = dialog;
    }

    public void insertUpdate(DocumentEvent e) {
        dialog.updateSaveButton();
    }

    public void removeUpdate(DocumentEvent e) {
        dialog.updateSaveButton();
    }

    public void changedUpdate(DocumentEvent e) {
    }

    final BankDepositDialog dialog;
}
