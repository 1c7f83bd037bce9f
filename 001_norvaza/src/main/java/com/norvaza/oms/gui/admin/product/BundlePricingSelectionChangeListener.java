/*
 * A ListSelectionListener that calls the panel's onBundleSelectionChanged on every selection
 * event, including those fired while the selection is still being adjusted.
 */
package com.norvaza.oms.gui.admin.product;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class BundlePricingSelectionChangeListener implements ListSelectionListener {
    final BundlePricingPanel adaptee;

    BundlePricingSelectionChangeListener(BundlePricingPanel adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        adaptee.onBundleSelectionChanged();
    }
}
