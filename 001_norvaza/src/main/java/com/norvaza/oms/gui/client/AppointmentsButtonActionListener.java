/*
 * Forwards each action event it receives to the appointments panel's buttonActionPerformed method,
 * and holds nothing except that panel reference.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AppointmentsButtonActionListener implements ActionListener  {
  final ClientSummaryAppointmentsPanel panel;

  AppointmentsButtonActionListener(ClientSummaryAppointmentsPanel panel) {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e) {
    panel.buttonActionPerformed(e);
  }
}
