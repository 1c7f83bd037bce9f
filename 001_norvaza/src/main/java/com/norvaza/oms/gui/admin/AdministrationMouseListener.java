/*
 * Forwards mouse presses and releases to the administration panel's handlers; other mouse events
 * fall through to the empty MouseAdapter defaults.
 */
package com.norvaza.oms.gui.admin;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class AdministrationMouseListener extends MouseAdapter {

    final AdministrationPanel panel;

    AdministrationMouseListener(AdministrationPanel panel) {
        this.panel = panel;
    }

    public void mousePressed(MouseEvent e) {
        panel.handleMousePressed(e);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        panel.handleMouseReleased(e);
    }

}
