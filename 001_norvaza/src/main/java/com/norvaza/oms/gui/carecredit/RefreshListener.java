/*
 * Relays a click on the refresh button to the configuration panel, which requests the settings
 * again and reapplies them when they return.
 */
package com.norvaza.oms.gui.carecredit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshListener implements ActionListener {

    final CareCreditConfigurationPanel panel;

    RefreshListener(final CareCreditConfigurationPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(final ActionEvent ae) {
        panel.loadSettings();
    }
}
