/*
 * Asks the panel's controller to recall the panel's selected event, identified by both its event
 * ID and its recurrence ID.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JournalRecallAction implements ActionListener {
  final ClientJournalPanel panel;

  JournalRecallAction(ClientJournalPanel panel) {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e) {
    // selectedEvent is read when the action fires and must be non-null then, or this line throws
    // NullPointerException.
    panel.controller.recallEvent(panel.selectedEvent.getEventId(),
                                 panel.selectedEvent.getRecurrenceId());
  }
}
