/*
 * Forwards a click on the toolbar's today button to CalendarToolbarPanel.goToToday, which selects
 * now and a one-day view.
 */
package com.norvaza.scheduling.client.ui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TodayAction implements ActionListener {
    final CalendarToolbarPanel panel;

    TodayAction(CalendarToolbarPanel p) {
        this.panel = p;
    }
   public void actionPerformed(ActionEvent evt) {
      panel.goToToday(evt);
   }
}
