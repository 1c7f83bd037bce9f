/*
 * Sends every click on the resource types list to the panel's toggleItem; presses and releases
 * fall through to MouseAdapter's empty defaults.
 */
package com.norvaza.oms.gui.admin.scheduling;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class EventTypeResourceTypesMouseAdapter extends MouseAdapter {

    final EventTypeSchedulingResourceTypesPanel panel;

    EventTypeResourceTypesMouseAdapter(EventTypeSchedulingResourceTypesPanel panel) {
        this.panel = panel;
    }

    @Override
    public void mouseClicked(MouseEvent p_e) {
        panel.toggleItem(p_e);
    }
}
