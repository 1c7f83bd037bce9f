/*
 * Forwards mouse events from the event type list to its panel: press, release and click each call
 * selectRowAndShowPopup, and a click then also goes to handleTableClick.
 */
package com.norvaza.oms.gui.admin.scheduling;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class EventTypeListMouseAdapter extends MouseAdapter {

    final EventTypeListPanel panel;

    EventTypeListMouseAdapter(EventTypeListPanel panel) {
        this.panel = panel;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        panel.selectRowAndShowPopup(e);
        panel.handleTableClick(e);
    }

    @Override
    public void mousePressed(MouseEvent e) {
        panel.selectRowAndShowPopup(e);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        panel.selectRowAndShowPopup(e);
    }
}
