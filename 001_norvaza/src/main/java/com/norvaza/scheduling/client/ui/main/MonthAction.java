/*
 * Forwards a click on the toolbar's month toggle to CalendarToolbarPanel.showMonthView, which sets
 * a 31-day view.
 */
package com.norvaza.scheduling.client.ui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MonthAction implements ActionListener {
    final CalendarToolbarPanel panel;

    MonthAction(CalendarToolbarPanel p) {
        this.panel = p;
    }
   public void actionPerformed(ActionEvent evt) {
      panel.showMonthView(evt);
   }
}
