/*
 * Forwards a click on the toolbar's day toggle to CalendarToolbarPanel.showDayView, which sets a
 * one-day view.
 */
package com.norvaza.scheduling.client.ui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShowDayAction implements ActionListener {
    final CalendarToolbarPanel panel;

    ShowDayAction(CalendarToolbarPanel p) {
        this.panel = p;
    }
    public void actionPerformed(ActionEvent evt) {
      panel.showDayView(evt);
   }
}
