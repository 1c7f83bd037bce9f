/*
 * Forwards a click on the toolbar's previous button to CalendarToolbarPanel.goPrevious, which
 * calls CalendarState.moveBackward.
 */
package com.norvaza.scheduling.client.ui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PreviousAction implements ActionListener {
    final CalendarToolbarPanel panel;

    PreviousAction(CalendarToolbarPanel p) {
        this.panel = p;
    }
   public void actionPerformed(ActionEvent evt) {
      panel.goPrevious(evt);
   }
}
