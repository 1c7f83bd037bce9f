/*
 * Connects the coverage popup's fill benefit code item to the dialog method that copies the
 * selected row's code down the table.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FillBenefitCodeListener implements ActionListener {

    final InsurerCoverageDialog2 dialog;

    FillBenefitCodeListener(InsurerCoverageDialog2 dialog) { this.dialog = dialog; }

    public void actionPerformed(ActionEvent e) { dialog.fillBenefitCodes(e); }
}
