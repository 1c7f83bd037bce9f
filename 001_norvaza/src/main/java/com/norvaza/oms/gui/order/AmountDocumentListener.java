package com.norvaza.oms.gui.order;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class AmountDocumentListener implements DocumentListener {
    AmountDocumentListener(DiscountAndReturnChargeDialog dialog) {
        this.dialog = dialog;
    }
    
    public void removeUpdate(DocumentEvent evt) {
        dialog.onInputChanged();
    }
    public void changedUpdate(DocumentEvent evt) {}
    /**
     * Typing into the amount field switches to amount mode. Deletions revalidate without
     * switching the mode; attribute changes do nothing.
     */
    public void insertUpdate(DocumentEvent evt) {
        dialog.amountRadio.setSelected(true);
        dialog.onInputChanged();
    }

    private final DiscountAndReturnChargeDialog dialog;
}
