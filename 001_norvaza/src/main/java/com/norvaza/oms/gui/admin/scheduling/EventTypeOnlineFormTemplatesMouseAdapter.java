/*
 * Sends every click on the online form templates list to the panel's toggleItem; presses and
 * releases fall through to MouseAdapter's empty defaults.
 */
package com.norvaza.oms.gui.admin.scheduling;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class EventTypeOnlineFormTemplatesMouseAdapter extends MouseAdapter {

    final EventTypeSchedulingOnlineFormTemplatesPanel panel;

    EventTypeOnlineFormTemplatesMouseAdapter(EventTypeSchedulingOnlineFormTemplatesPanel panel) {
        this.panel = panel;
    }

    @Override
    public void mouseClicked(MouseEvent p_e) {
        panel.toggleItem(p_e);
    }
}
