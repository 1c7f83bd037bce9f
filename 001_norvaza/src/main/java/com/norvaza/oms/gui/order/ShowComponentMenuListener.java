/*
 * When the menu action fires, passes targetPanel to host.showComponent. The explicit cast only
 * gives the argument the static type Component; the same panel object is passed.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.gui.MainWindowActions;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShowComponentMenuListener implements ActionListener {

    final MainWindowActions host;

    final CreateOrUpdateClientOrderPanel targetPanel;

    final CreateOrUpdateClientOrderPanel panel;

    ShowComponentMenuListener(CreateOrUpdateClientOrderPanel panel,MainWindowActions host, CreateOrUpdateClientOrderPanel targetPanel) {
        this.panel = panel;
    	this.host = host;
        this.targetPanel =  targetPanel;
    }

    public void actionPerformed(ActionEvent e) {
        host.showComponent((Component) targetPanel);
    }
}
