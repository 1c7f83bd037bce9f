/*
 * Forwards each action event to the grouping panel's onDeleteGroup handler and keeps no state of
 * its own.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClientGroupingPanelDeleteButtonListener implements ActionListener {

    final ClientGroupingPanel panel;

    ClientGroupingPanelDeleteButtonListener(ClientGroupingPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent evt) {
        panel.onDeleteGroup(evt);
    }
}
