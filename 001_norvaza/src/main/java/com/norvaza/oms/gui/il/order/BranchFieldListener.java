/*
 * Re-checks the dialog's OK button whenever text is inserted into or removed from the branch
 * field.
 */
package com.norvaza.oms.gui.il.order;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class BranchFieldListener implements DocumentListener {

    final BranchPaymentDialog dialog;

    BranchFieldListener(BranchPaymentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        dialog.updateOkButton();
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        dialog.updateOkButton();
    }

    /**
     * Attribute-only changes leave the text as it was, so they cannot change whether OK is
     * allowed.
     */
    @Override
    public void changedUpdate(DocumentEvent e) {
    }
}
