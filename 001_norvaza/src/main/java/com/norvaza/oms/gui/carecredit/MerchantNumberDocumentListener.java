/*
 * Recomputes the merchant number dialog's continue button state after every change to the field's
 * document, whether text is inserted or removed or attributes change, so the button tracks the
 * length as the user types.
 */
package com.norvaza.oms.gui.carecredit;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class MerchantNumberDocumentListener implements DocumentListener {

    final MerchantNumberDialog dialog;

    MerchantNumberDocumentListener(final MerchantNumberDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void changedUpdate(final DocumentEvent e) {
        dialog.updateContinueButton();
    }

    @Override
    public void removeUpdate(final DocumentEvent e) {
        dialog.updateContinueButton();
    }

    @Override
    public void insertUpdate(final DocumentEvent e) {
        dialog.updateContinueButton();
    }
}
