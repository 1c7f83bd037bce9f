/*
 * Action listener that passes each action event, unchanged, to the panel's onReleaseClicked method
 * and keeps nothing but the panel reference.
 */
package com.norvaza.oms.gui.pricingupdate;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenUpdateDetailListener
implements ActionListener {
    final ReleasePricingUpdatePanel panel;

    OpenUpdateDetailListener(ReleasePricingUpdatePanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.panel.onReleaseClicked(e);
    }
}
