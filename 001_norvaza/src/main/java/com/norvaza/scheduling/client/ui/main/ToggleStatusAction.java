/*
 * Forwards a click on the status-icon toggle to CalendarToolbarPanel.toggleStatusIcons, which
 * reads the toggle's selection and ignores the event passed.
 */
package com.norvaza.scheduling.client.ui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ToggleStatusAction implements ActionListener {
    final CalendarToolbarPanel panel;

    ToggleStatusAction(CalendarToolbarPanel p) {
        this.panel = p;
    }
   public void actionPerformed(ActionEvent evt) {
           panel.toggleStatusIcons(evt);
   }
}
