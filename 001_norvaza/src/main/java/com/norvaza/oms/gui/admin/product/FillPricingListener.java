/*
 * Connects the coverage popup's fill pricing item to the dialog method that copies the selected
 * row's price down the table.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FillPricingListener implements ActionListener {

    final InsurerCoverageDialog2 dialog;

    FillPricingListener(InsurerCoverageDialog2 dialog) { this.dialog = dialog; }

    public void actionPerformed(ActionEvent e) { dialog.fillPricing(e); }
}
