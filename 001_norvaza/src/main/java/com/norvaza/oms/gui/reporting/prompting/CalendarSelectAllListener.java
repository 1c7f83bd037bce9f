package com.norvaza.oms.gui.reporting.prompting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards actions of the select-all check box to the calendar panel
 */
class CalendarSelectAllListener implements ActionListener {

    final CalendarListPanel calendarPanel;

    CalendarSelectAllListener(CalendarListPanel calendarPanel) {
        this.calendarPanel = calendarPanel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // Forwards to the panel's package-private handler, which reads the box state itself.
        calendarPanel.onSelectAllToggled(event);
    }
}
