package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the refresh action to BundlePricingPanel.onRefresh.
 */
class BundlePricingFourthActionListener implements ActionListener {
    final BundlePricingPanel adaptee;

    BundlePricingFourthActionListener(BundlePricingPanel adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        adaptee.onRefresh(e);
    }
}
