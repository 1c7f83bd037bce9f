package com.norvaza.scheduling.client.ui.event;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Week number focus listener.
 *
 */
class WeekNumberFocusListener extends FocusAdapter {
    /**
     * Panel whose mode changes when the week-number combo gains focus.
     */
    final MonthlyRecurrencePanel _monthlyRecurrencePanel;

    /**
     * Creates a new WeekNumberFocusListener object.
     *
     * @param monthlyRecurrencePanel
     */
    WeekNumberFocusListener(MonthlyRecurrencePanel monthlyRecurrencePanel) {
        _monthlyRecurrencePanel = monthlyRecurrencePanel;
    }

    /* (non-Javadoc)
     * @see java.awt.event.FocusAdapter#focusGained(java.awt.event.FocusEvent)
     */
    public void focusGained(FocusEvent focusEvent) {
        // Lets the panel switch to the weekday row, so BYSETPOS is taken from this combo.
        _monthlyRecurrencePanel.onWeekNumberFocus(focusEvent);
    }
}
