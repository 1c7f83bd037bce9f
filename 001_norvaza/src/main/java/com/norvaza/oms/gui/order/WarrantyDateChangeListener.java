/*
 * Re-checks the dialog's OK button whenever text is inserted into or removed from either date
 * field. changedUpdate reports attribute changes only, which do not alter the text.
 */
package com.norvaza.oms.gui.order;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class WarrantyDateChangeListener implements DocumentListener {
    final WarrantyDatesDialog dialog;

    WarrantyDateChangeListener(WarrantyDatesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void changedUpdate(DocumentEvent event) {
    }

    @Override
    public void insertUpdate(DocumentEvent event) {
        dialog.updateOkButtonState();
    }

    @Override
    public void removeUpdate(DocumentEvent event) {
        dialog.updateOkButtonState();
    }
}
