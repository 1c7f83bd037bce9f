/*
 * Forwards each action event it receives to the appointments panel's appointmentsActionPerformed
 * method, and holds nothing except that panel reference.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AppointmentsActionListener implements ActionListener
{
  final ClientSummaryAppointmentsPanel panel;

  AppointmentsActionListener(ClientSummaryAppointmentsPanel panel)
  {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e)
  {
    panel.appointmentsActionPerformed(e);
  }
}
