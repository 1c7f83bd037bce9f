/*
 * Action listener that passes each action event, unchanged, to the panel's onImportClicked method
 * and keeps nothing but the panel reference.
 */
package com.norvaza.oms.gui.pricingupdate;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ApplyUpdateListener
implements ActionListener {
    final ReleasePricingUpdatePanel panel;

    ApplyUpdateListener(ReleasePricingUpdatePanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.panel.onImportClicked(e);
    }
}
