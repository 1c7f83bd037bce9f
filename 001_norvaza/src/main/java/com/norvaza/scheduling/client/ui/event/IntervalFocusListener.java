/*
 * When the watched component gains focus, hands the event to the owning RecurrencePanel's
 * onIntervalFocusGained; losing focus is ignored.
 */
package com.norvaza.scheduling.client.ui.event;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class IntervalFocusListener extends FocusAdapter {
    
    final RecurrencePanel panel;
    
    IntervalFocusListener(RecurrencePanel parent) {
        super();
        panel = parent;
    }

    public void focusGained(FocusEvent e) {
        panel.onIntervalFocusGained(e);
    }
    
}
