/*
 * Passes every press, release and click on the scheduling configuration panel to showContextMenu,
 * so the menu logic sees all three events. After showContextMenu, each click also goes to
 * handleDoubleClick.
 */
package com.norvaza.oms.gui.admin.scheduling;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class SchedulingConfigurationMouseAdapter extends MouseAdapter {

    final SchedulingConfigurationPanel panel;

    SchedulingConfigurationMouseAdapter(SchedulingConfigurationPanel panel) {
        this.panel = panel;
    }

    @Override
    public void mousePressed(MouseEvent evt) {
        panel.showContextMenu(evt);
    }

    @Override
    public void mouseReleased(MouseEvent evt) {
        panel.showContextMenu(evt);
    }

    @Override
    public void mouseClicked(MouseEvent evt) {
        panel.showContextMenu(evt);

        panel.handleDoubleClick(evt);
    }
}
