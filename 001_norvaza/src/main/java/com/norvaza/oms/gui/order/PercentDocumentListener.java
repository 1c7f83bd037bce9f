package com.norvaza.oms.gui.order;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class PercentDocumentListener implements DocumentListener {
    PercentDocumentListener(DiscountAndReturnChargeDialog dialog) {
        this.dialog = dialog;
    }
    
    public void removeUpdate(DocumentEvent evt) {}
    /**
     * Typing into the percent field switches to percent mode. Deletions and attribute changes
     * neither switch the mode nor refocus.
     */
    public void insertUpdate(DocumentEvent evt) {
        dialog.percentRadio.setSelected(true);
        dialog.onInputChanged();
    }
    public void changedUpdate(DocumentEvent evt) {}

    private final DiscountAndReturnChargeDialog dialog;
}
