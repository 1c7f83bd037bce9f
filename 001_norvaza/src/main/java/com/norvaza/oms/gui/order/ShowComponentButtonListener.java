/*
 * When fired, hands targetPanel to host.showComponent so the host displays it. Host and target are
 * fixed when the listener is built, so each listener always shows the same panel.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.gui.MainWindowActions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShowComponentButtonListener implements ActionListener {

    final MainWindowActions host;

    final CreateOrUpdateClientOrderPanel targetPanel;

    final CreateOrUpdateClientOrderPanel panel;

    
    ShowComponentButtonListener(CreateOrUpdateClientOrderPanel panel,MainWindowActions host, CreateOrUpdateClientOrderPanel targetPanel) {
        this.panel = panel;
    	this.host = host;
        this.targetPanel = targetPanel;
    }

    public void actionPerformed(ActionEvent e) {
        host.showComponent(targetPanel);
    }
}
