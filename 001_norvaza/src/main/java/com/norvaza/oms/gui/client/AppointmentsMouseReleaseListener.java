package com.norvaza.oms.gui.client;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Only mouse release is handled; it is passed to the panel's appointmentsTableMouseReleased.
 */
class AppointmentsMouseReleaseListener extends MouseAdapter  {
  final ClientSummaryAppointmentsPanel panel;

  AppointmentsMouseReleaseListener(ClientSummaryAppointmentsPanel panel) {
    this.panel = panel;
  }

  public void mouseReleased(MouseEvent e) {
    panel.handleTablePopup(e);
  }
}
