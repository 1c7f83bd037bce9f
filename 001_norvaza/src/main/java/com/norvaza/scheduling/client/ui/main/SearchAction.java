/*
 * Forwards a click on the toolbar's find button to CalendarToolbarPanel.showSearchDialog2, which
 * opens the scheduling controller's search dialog.
 */
package com.norvaza.scheduling.client.ui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SearchAction implements ActionListener {
    final CalendarToolbarPanel panel;

    SearchAction(CalendarToolbarPanel p) {
        this.panel = p;
    }
   public void actionPerformed(ActionEvent evt) {
           panel.showSearchDialog2(evt);
   }
}
