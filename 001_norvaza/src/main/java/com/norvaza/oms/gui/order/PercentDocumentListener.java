package com.norvaza.oms.gui.order;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class PercentDocumentListener implements DocumentListener {
    PercentDocumentListener(DiscountAndReturnChargeDialog dialog) {
        this.dialog = dialog;
    }
    
    public void removeUpdate(DocumentEvent evt) {
        dialog.onInputChanged();
    }
    /**
     * Typing into the percent field switches to percent mode. Deletions revalidate without
     * switching the mode; attribute changes do nothing.
     */
    public void insertUpdate(DocumentEvent evt) {
        dialog.percentRadio.setSelected(true);
        dialog.onInputChanged();
    }
    public void changedUpdate(DocumentEvent evt) {}

    private final DiscountAndReturnChargeDialog dialog;
}
