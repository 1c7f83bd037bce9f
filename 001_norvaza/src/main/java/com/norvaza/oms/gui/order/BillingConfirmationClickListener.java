/*
 * MouseAdapter supplies empty handlers for every other mouse event, so only clicks reach the
 * panel, and presses, releases, drags and movement are ignored.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Passes every mouse click to the cost allocation panel's onReferrerFieldClicked.
 */
class BillingConfirmationClickListener extends MouseAdapter {
    final BillingConfirmationCostAllocationPanel panel;

    BillingConfirmationClickListener(BillingConfirmationCostAllocationPanel panel)
    {
        super();
        this.panel = panel;
    }

    @Override
    public void mouseClicked(MouseEvent e)
    {
        panel.onReferrerFieldClicked(e);
    }
}
