/*
 * Sends every mouse click it receives, event and all, to the panel's showDateMenu.
 */
package com.norvaza.oms.gui.it.accounting;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ASLDetailsMouseListener extends MouseAdapter {

    final ASLDetailsPanel panel;

    ASLDetailsMouseListener(ASLDetailsPanel panel) {
        this.panel = panel;
    }

    public void mouseClicked(MouseEvent evt) {
        panel.showDateMenu(evt);
    }
}
