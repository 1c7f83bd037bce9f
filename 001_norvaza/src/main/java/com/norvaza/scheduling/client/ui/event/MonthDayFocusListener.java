package com.norvaza.scheduling.client.ui.event;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * MonthDay Focus listener.
 *
 */
class MonthDayFocusListener extends FocusAdapter {

    /**
     * Panel whose mode changes when the day-of-month combo gains focus.
     */
    final MonthlyRecurrencePanel monthlyRecurrencePanel;

    /**
     * Creates a new MonthDay Focus Listener object.
     *
     * @param monthlyRecurrencePanel
     */
    MonthDayFocusListener(MonthlyRecurrencePanel monthlyRecurrencePanel) {
        this.monthlyRecurrencePanel = monthlyRecurrencePanel;
    }

    /* (non-Javadoc)
     * @see java.awt.event.FocusAdapter#focusGained(java.awt.event.FocusEvent)
     */
    public void focusGained(FocusEvent e) {
        // Lets the panel switch to the day-of-month row, so its value is used in the rule.
        monthlyRecurrencePanel.onMonthDayFocus(e);
    }
}
