/*
 * Connects the dialog's Save button to onSave, which checks insurer coverage before sending the
 * coverages.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InsurerCoverageDialog2SaveListener implements ActionListener {

    final InsurerCoverageDialog2 dialog;

    InsurerCoverageDialog2SaveListener(InsurerCoverageDialog2 dialog) { this.dialog = dialog; }

    public void actionPerformed(ActionEvent e) { dialog.onSave(e); }
}
