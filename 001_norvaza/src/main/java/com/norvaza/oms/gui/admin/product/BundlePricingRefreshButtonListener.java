/*
 * An ActionListener holding a fixed BundlePricingPanel; it forwards each action event unchanged to
 * the panel's onRefresh method.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BundlePricingRefreshButtonListener implements ActionListener {
    final BundlePricingPanel adaptee;

    BundlePricingRefreshButtonListener(BundlePricingPanel adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        adaptee.onRefresh(e);
    }
}
