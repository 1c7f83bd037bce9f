/*
 * Forwards each action event unchanged to the panel's sendVideoConferenceInstructions, so the
 * panel holds all of the handling for this button.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JournalSendVideoInstructionsAction implements ActionListener {
  final ClientJournalPanel panel;

  JournalSendVideoInstructionsAction(ClientJournalPanel panel) {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent actionEvent) {
    panel.sendVideoConferenceInstructions(actionEvent);
  }
}
