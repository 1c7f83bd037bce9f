/*
 * Action listener that passes each action event, unchanged, to the panel's onDeleteClicked method
 * and keeps nothing but the panel reference.
 */
package com.norvaza.oms.gui.pricingupdate;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToggleStatusListener
implements ActionListener {
    final ReleasePricingUpdatePanel panel;

    ToggleStatusListener(ReleasePricingUpdatePanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.panel.onDeleteClicked(e);
    }
}
