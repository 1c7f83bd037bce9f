/*
 * Sends mouse clicks, presses and releases alike to the panel's showPopupOnTrigger, because
 * platforms differ in which of these events reports a popup trigger.
 */
package com.norvaza.oms.gui.pricingupdate;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PricingUpdateTableMouseAdapter extends MouseAdapter {

    final PricingUpdatePanel panel;

    PricingUpdateTableMouseAdapter(PricingUpdatePanel theAdaptee) {
        panel = theAdaptee;
    }

    public void mouseClicked(MouseEvent e) {
        panel.showPopupOnTrigger(e);
    }

    public void mousePressed(MouseEvent e) {
        panel.showPopupOnTrigger(e);
    }

    public void mouseReleased(MouseEvent e) {
        panel.showPopupOnTrigger(e);
    }
}
