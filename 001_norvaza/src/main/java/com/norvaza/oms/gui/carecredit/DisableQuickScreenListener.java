/*
 * Relays a click on the disable quick screen button to the configuration panel, which saves
 * quickScreenEnabled as false.
 */
package com.norvaza.oms.gui.carecredit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DisableQuickScreenListener implements ActionListener {

    final CareCreditConfigurationPanel panel;

    DisableQuickScreenListener(final CareCreditConfigurationPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        panel.disableQuickScreen();
    }
}
