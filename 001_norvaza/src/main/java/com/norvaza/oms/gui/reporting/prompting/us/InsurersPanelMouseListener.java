/*
 * Forwards every mouse click on an insurer list to onListClicked of the owning InsurersPanel_US,
 * which toggles the clicked entry.
 */
package com.norvaza.oms.gui.reporting.prompting.us;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class InsurersPanelMouseListener extends MouseAdapter {
    final InsurersPanel_US panel;

    InsurersPanelMouseListener(InsurersPanel_US panel) {
        this.panel = panel;
    }

    public void mouseClicked(MouseEvent e) {
        panel.onListClicked(e);
    }
}
