/*
 * Calls the panel's onComponentShown with the event each time the watched component becomes
 * visible; hide, move and resize events do nothing here.
 */
package com.norvaza.oms.gui.pricingupdate;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class PricingUpdatePanelShownAdapter extends ComponentAdapter {

    final PricingUpdatePanel panel;

    PricingUpdatePanelShownAdapter(PricingUpdatePanel theAdaptee) {
        panel = theAdaptee;
    }

    public void componentShown(ComponentEvent e) {
        panel.onComponentShown(e);
    }
}
