/*
 * Connects the dialog's Cancel button to onCancel, which re-enables the parent window and disposes
 * the dialog.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InsurerCoverageDialog2CancelListener implements ActionListener {

    final InsurerCoverageDialog2 dialog;

    InsurerCoverageDialog2CancelListener(InsurerCoverageDialog2 dialog) { this.dialog = dialog; }

    public void actionPerformed(ActionEvent e) { dialog.onCancel(e); }
}
