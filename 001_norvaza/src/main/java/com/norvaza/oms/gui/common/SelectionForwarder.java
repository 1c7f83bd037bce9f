package com.norvaza.oms.gui.common;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Passes every selection change of the dialog's list to the dialog, which enables OK to match.
 */
class SelectionForwarder implements ListSelectionListener {

    final ListSelectionDialog dialog;

    SelectionForwarder(ListSelectionDialog dialog) {
        this.dialog = dialog;
    }

    public void valueChanged(ListSelectionEvent e) {
        dialog.updateOkButton(e);
    }
}
