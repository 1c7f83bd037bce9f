/*
 * An ActionListener holding a fixed BundlePricingPanel; it forwards each action event unchanged to
 * the panel's onEdit method.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BundlePricingEditButtonListener implements ActionListener {
    final BundlePricingPanel adaptee;

    BundlePricingEditButtonListener(BundlePricingPanel adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        adaptee.onEdit(e);
    }
}
