package com.norvaza.scheduling.client.ui.event;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Monthly week focus listener.
 *
 */
class MonthOfWeekFocusListener extends FocusAdapter {

    /**
     * Panel whose mode changes when the month combo of the weekday row gains focus.
     */
    final MonthlyRecurrencePanel monthlyRecurrencePanel;

    /**
     * Creates a new MonthOfWeekFocusListener object.
     *
     * @param monthlyRecurrencePanel
     */
    MonthOfWeekFocusListener(MonthlyRecurrencePanel monthlyRecurrencePanel) {
        this.monthlyRecurrencePanel = monthlyRecurrencePanel;
    }

    /* (non-Javadoc)
     * @see java.awt.event.FocusAdapter#focusGained(java.awt.event.FocusEvent)
     */
    public void focusGained(FocusEvent focusEvent) {
        // Lets the panel switch to the weekday row, so its month is used for BYMONTH.
        monthlyRecurrencePanel.onMonthOfWeekFocus(focusEvent);
    }
}
