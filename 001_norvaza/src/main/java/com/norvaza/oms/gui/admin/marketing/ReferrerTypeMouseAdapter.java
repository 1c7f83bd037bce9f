/*
 * Passes both mouse-press and mouse-release events to handleTableClick on the panel given at
 * construction; other mouse events keep MouseAdapter's empty defaults.
 */
package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ReferrerTypeMouseAdapter extends MouseAdapter {
    final ReferrerTypeEditingPanel panel;

    ReferrerTypeMouseAdapter(ReferrerTypeEditingPanel panel) {
        this.panel = panel;
    }

    public void mousePressed(MouseEvent evt) {
        panel.handleTableClick(evt);
    }

    public void mouseReleased(MouseEvent evt) {
        panel.handleTableClick(evt);
    }
}
