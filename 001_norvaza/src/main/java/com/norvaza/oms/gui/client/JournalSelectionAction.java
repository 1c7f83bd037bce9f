/*
 * Marks the panel's pending request as type 7, then asks the controller to show the information of
 * the panel's selected event, with the result going to the callback given at construction.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JournalSelectionAction implements ActionListener {
  final ClientJournalPanel panel;
  final ResultCallback target;

  JournalSelectionAction(ClientJournalPanel panel, ResultCallback target) {
    this.panel = panel;
    this.target = target;
  }

  public void actionPerformed(ActionEvent e) {
    // Set before the call, so the value is already in place if the callback runs during it.
    panel.pendingRequestType = 7;
    panel.controller.showEventInformation(
            panel.selectedEvent, target);
  }
}
