package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the edit action to BundlePricingPanel.onEdit.
 */
class BundlePricingThirdActionListener implements ActionListener {
    final BundlePricingPanel adaptee;

    BundlePricingThirdActionListener(BundlePricingPanel adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        adaptee.onEdit(e);
    }
}
