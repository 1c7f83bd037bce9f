/*
 * Forwards each action event to the grouping panel's onEditGroup handler and keeps no state of its
 * own.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClientGroupingPanelEditButtonListener implements ActionListener {

    final ClientGroupingPanel panel;

    ClientGroupingPanelEditButtonListener(ClientGroupingPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent evt) {
        panel.onEditGroup(evt);
    }
}
