/*
 * Forwards a click on the toolbar's week toggle to CalendarToolbarPanel.showWeekView, which sets a
 * seven-day view.
 */
package com.norvaza.scheduling.client.ui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class WeekAction implements ActionListener {
    final CalendarToolbarPanel panel;

    WeekAction(CalendarToolbarPanel p) {
        this.panel = p;
    }
   public void actionPerformed(ActionEvent evt) {
      panel.showWeekView(evt);
   }
}
