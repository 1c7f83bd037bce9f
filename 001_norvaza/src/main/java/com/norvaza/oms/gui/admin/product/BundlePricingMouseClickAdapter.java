/*
 * A MouseAdapter that passes every mouse click to the panel's onBundleDoubleClick; it does not
 * check the click count itself.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class BundlePricingMouseClickAdapter extends MouseAdapter {
    final BundlePricingPanel adaptee;

    BundlePricingMouseClickAdapter(BundlePricingPanel adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        adaptee.onBundleDoubleClick(e);
    }
}
