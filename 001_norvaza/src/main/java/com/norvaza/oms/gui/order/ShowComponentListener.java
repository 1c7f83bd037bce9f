/*
 * When fired, passes targetPanel to host.showComponent for display. Because the host and target
 * are set once in the constructor, the listener always shows the same panel.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.gui.MainWindowActions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShowComponentListener implements ActionListener {

    final MainWindowActions host;

    final CreateOrUpdateClientOrderPanel targetPanel;

   final CreateOrUpdateClientOrderPanel panel;

    ShowComponentListener(CreateOrUpdateClientOrderPanel panel, MainWindowActions host, CreateOrUpdateClientOrderPanel targetPanel) {
        this.panel = panel;
    	this.host = host;
        this.targetPanel = targetPanel;
    }

    public void actionPerformed(ActionEvent e) {
        host.showComponent(targetPanel);
    }
}
