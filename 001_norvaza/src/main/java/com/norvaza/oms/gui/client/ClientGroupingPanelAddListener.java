/*
 * Forwards each action event to the grouping panel's onAddGroup handler and keeps no state of its
 * own.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClientGroupingPanelAddListener implements ActionListener {

    final ClientGroupingPanel panel;

    ClientGroupingPanelAddListener(ClientGroupingPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent evt) {
        panel.onAddGroup(evt);
    }
}
