/*
 * Passes each action event to the panel's toggleStatusAction with the event itself;
 * PricingUpdateToggleStatusMenuActionListener calls the same method with null.
 */
package com.norvaza.oms.gui.pricingupdate;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PricingUpdateToggleStatusActionListener implements ActionListener {

    final PricingUpdatePanel panel;

    PricingUpdateToggleStatusActionListener(PricingUpdatePanel theAdaptee) {
        panel = theAdaptee;
    }

    public void actionPerformed(ActionEvent e) {
        panel.toggleStatusAction(e);
    }
}
