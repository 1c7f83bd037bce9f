/*
 * Runs the dialog's onPricingCategoryChanged on every category combo action, including selections
 * made in code.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PricingCategoryChangeListener implements ActionListener {

    final InsurerCoverageDialog2 dialog;

    PricingCategoryChangeListener(InsurerCoverageDialog2 dialog) { this.dialog = dialog; }

    public void actionPerformed(ActionEvent e) { dialog.onPricingCategoryChanged(e); }
}
