/*
 * Runs the dialog's onInsurerChanged on every insurer combo action, including actions fired when
 * the selection is set in code.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InsurerChangeListener implements ActionListener {

    final InsurerCoverageDialog2 dialog;

    InsurerChangeListener(InsurerCoverageDialog2 dialog) { this.dialog = dialog; }

    public void actionPerformed(ActionEvent e) { dialog.onInsurerChanged(e); }
}
