/*
 * Forwards a click on the toolbar's next button to CalendarToolbarPanel.goNext, which calls
 * CalendarState.moveForward.
 */
package com.norvaza.scheduling.client.ui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NextAction implements ActionListener {
    final CalendarToolbarPanel panel;

    NextAction(CalendarToolbarPanel p) {
        this.panel = p;
    }
   public void actionPerformed(ActionEvent evt) {
      panel.goNext(evt);
   }
}
