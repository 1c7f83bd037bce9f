/*
 * Sends every mouse click on the grouping panel to its onTableSelectionChanged handler, including
 * single clicks.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ClientGroupingPanelClickListener extends MouseAdapter {

    final ClientGroupingPanel panel;

    ClientGroupingPanelClickListener(ClientGroupingPanel panel) {
        super();
        this.panel = panel;
    }

    public void mouseClicked(MouseEvent evt) {
        panel.onTableSelectionChanged(evt);
    }
}
