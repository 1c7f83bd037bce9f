/*
 * Calls the bundle dialog's refreshState on every edit of the name field's document, so the save
 * button state and the total follow the text as it changes.
 */
package com.norvaza.oms.gui.admin.product;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class BundleNameListener implements DocumentListener {
    final BundleDialog dialog;

    BundleNameListener(BundleDialog dlg) {
        dialog = dlg;
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
        dialog.refreshState();
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        dialog.refreshState();
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        dialog.refreshState();
    }
}
