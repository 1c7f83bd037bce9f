/*
 * Puts a MonthlyRecurrencePanel into its week-row mode whenever the weekday combo gains focus, by
 * forwarding focusGained to onWeekdayFocus; every other focus event keeps FocusAdapter's empty
 * behavior.
 */
package com.norvaza.scheduling.client.ui.event;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Weekday Focus Listener.
 *
 */
class WeekdayFocusListener extends FocusAdapter {
    final MonthlyRecurrencePanel _monthlyRecurrencePanel;

    /**
     * Creates a new WeekdayFocusListener object.
     *
     * @param monthlyRecurrencePanel
     */
    WeekdayFocusListener(MonthlyRecurrencePanel monthlyRecurrencePanel) {
        _monthlyRecurrencePanel = monthlyRecurrencePanel;
    }

    /* (non-Javadoc)
     * @see java.awt.event.FocusAdapter#focusGained(java.awt.event.FocusEvent)
     */
    public void focusGained(FocusEvent focusEvent) {
        _monthlyRecurrencePanel.onWeekdayFocus(focusEvent);
    }
}
