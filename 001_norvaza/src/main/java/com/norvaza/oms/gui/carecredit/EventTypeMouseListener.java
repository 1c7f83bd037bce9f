/*
 * Passes every mouse click on the event type list to the panel's toggleEventType, which flips the
 * check on the selected row.
 */
package com.norvaza.oms.gui.carecredit;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class EventTypeMouseListener extends MouseAdapter {

    final CareCreditQuickScreenEventTypePanel panel;

    EventTypeMouseListener(final CareCreditQuickScreenEventTypePanel panel) {
        this.panel = panel;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        panel.toggleEventType(e);
    }
}
