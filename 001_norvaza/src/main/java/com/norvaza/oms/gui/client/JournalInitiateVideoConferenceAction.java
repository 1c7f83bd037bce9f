/*
 * Forwards each action event unchanged to the panel's initiateVideoConference, so the panel holds
 * all of the handling for this button.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JournalInitiateVideoConferenceAction implements ActionListener {
  final ClientJournalPanel panel;

  JournalInitiateVideoConferenceAction(ClientJournalPanel panel) {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent actionEvent) {
    panel.initiateVideoConference(actionEvent);
  }
}
