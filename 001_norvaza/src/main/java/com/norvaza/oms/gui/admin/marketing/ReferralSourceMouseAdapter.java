/*
 * Passes both mouse-press and mouse-release events to onTableClick on the panel given at
 * construction, so one click makes two calls; other mouse events do nothing.
 */
package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ReferralSourceMouseAdapter extends MouseAdapter {
    final ReferralSourceEditingPanel panel;

    ReferralSourceMouseAdapter(ReferralSourceEditingPanel panel) {
        this.panel = panel;
    }

    public void mousePressed(MouseEvent evt) {
        panel.onTableClick(evt);
    }

    public void mouseReleased(MouseEvent evt) {
        panel.onTableClick(evt);
    }
}
