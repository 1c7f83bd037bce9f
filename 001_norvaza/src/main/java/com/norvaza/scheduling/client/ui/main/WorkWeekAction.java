/*
 * Forwards a click on the work-week toggle to CalendarToolbarPanel.showWorkWeekView, which uses
 * SchedulingMainPanel's work-week length as the day count.
 */
package com.norvaza.scheduling.client.ui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class WorkWeekAction implements ActionListener {
    final CalendarToolbarPanel panel;

    WorkWeekAction(CalendarToolbarPanel p) {
        this.panel = p;
    }
   public void actionPerformed(ActionEvent evt) {
      panel.showWorkWeekView(evt);
   }
}
