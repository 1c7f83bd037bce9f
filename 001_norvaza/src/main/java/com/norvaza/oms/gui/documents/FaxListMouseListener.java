/*
 * Maps three mouse phases onto FaxListPanel: clicks go to onDoubleClick, presses to onMouseClick
 * and releases to showPopup. The panel itself decides click counts and popup triggers.
 */
package com.norvaza.oms.gui.documents;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * This class implements the mouse listener.
 *
 *
 */
class FaxListMouseListener extends MouseAdapter {
    final FaxListPanel panel;

    FaxListMouseListener(FaxListPanel panel) {
        this.panel = panel;
    }

    @Override
    public void mouseClicked(MouseEvent evt) {
        panel.onDoubleClick(evt);
    }

    @Override
    public void mousePressed(MouseEvent evt) {
        panel.onMouseClick(evt);
    }

    @Override
    public void mouseReleased(MouseEvent evt) {
        panel.showPopup(evt);
    }
}
