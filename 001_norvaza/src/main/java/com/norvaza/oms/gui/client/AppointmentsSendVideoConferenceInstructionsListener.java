/*
 * Forwards each action event it receives to the appointments panel's
 * sendVideoConferenceInstructions method, and holds nothing except that panel reference.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AppointmentsSendVideoConferenceInstructionsListener implements ActionListener {
  final ClientSummaryAppointmentsPanel panel;

  AppointmentsSendVideoConferenceInstructionsListener(ClientSummaryAppointmentsPanel panel) {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e) {
    panel.sendVideoConferenceInstructions(e);
  }
}
