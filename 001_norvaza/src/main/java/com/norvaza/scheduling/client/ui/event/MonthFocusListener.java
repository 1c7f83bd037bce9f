package com.norvaza.scheduling.client.ui.event;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Month Focus Listener.
 *
 */
class MonthFocusListener extends FocusAdapter {

    /**
     * Panel whose mode changes when the month combo of the day-of-month row gains focus.
     */
    final MonthlyRecurrencePanel monthlyRecurrencePanel;

    /**
     * Creates a new MonthFocusListener object.
     *
     * @param monthlyRecurrencePanel
     */
    MonthFocusListener(MonthlyRecurrencePanel monthlyRecurrencePanel) {
        this.monthlyRecurrencePanel = monthlyRecurrencePanel;
    }

    /* (non-Javadoc)
     * @see java.awt.event.FocusAdapter#focusGained(java.awt.event.FocusEvent)
     */
    public void focusGained(FocusEvent e) {
        // Lets the panel switch to the day-of-month row when its month is picked.
        monthlyRecurrencePanel.onMonthFocus(e);
    }
}
