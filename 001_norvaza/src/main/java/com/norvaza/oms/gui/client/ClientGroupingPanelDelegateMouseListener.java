package com.norvaza.oms.gui.client;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards every table click to the panel's onTableDoubleClick handler and keeps no state.
 */
class ClientGroupingPanelDelegateMouseListener extends MouseAdapter {

    final ClientGroupingPanel panel;

    ClientGroupingPanelDelegateMouseListener(ClientGroupingPanel panel) {
        super();
        this.panel = panel;
    }

    public void mouseClicked(MouseEvent evt) {
        panel.onTableDoubleClick(evt);
    }
}
