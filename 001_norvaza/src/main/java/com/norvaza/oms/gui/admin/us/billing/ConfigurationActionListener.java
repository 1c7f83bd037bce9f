/*
 * Hands each action event straight to the configuration panel's verifyConnection method, so
 * whichever control it is attached to triggers that method.
 */
package com.norvaza.oms.gui.admin.us.billing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfigurationActionListener implements ActionListener {
    final ClearinghouseConfigurationPanel panel;

    ConfigurationActionListener(ClearinghouseConfigurationPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.verifyConnection(e);
    }
}
