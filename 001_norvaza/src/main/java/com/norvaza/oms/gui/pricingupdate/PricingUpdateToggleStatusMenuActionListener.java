/*
 * Calls the panel's toggleStatusAction with null instead of the event, unlike
 * PricingUpdateToggleStatusActionListener, which forwards the event it receives.
 */
package com.norvaza.oms.gui.pricingupdate;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PricingUpdateToggleStatusMenuActionListener implements ActionListener {

    final PricingUpdatePanel panel;

    PricingUpdateToggleStatusMenuActionListener(PricingUpdatePanel theAdaptee) {
        panel = theAdaptee;
    }

    public void actionPerformed(ActionEvent e) {
        panel.toggleStatusAction(null);
    }
}
