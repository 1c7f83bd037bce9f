/*
 * A ComponentAdapter that calls the panel's focusSearch each time the component it is registered
 * on is shown; other component events are ignored.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class BundlePricingShownAdapter extends ComponentAdapter {
    final BundlePricingPanel adaptee;

    BundlePricingShownAdapter(BundlePricingPanel adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public void componentShown(ComponentEvent e) {
        adaptee.focusSearch();
    }
}
