package com.norvaza.oms.gui.client;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse press and release go to the panel's handleTablePopup, which opens the menu on the popup trigger.
 */
class AppointmentsMouseReleaseListener extends MouseAdapter  {
  final ClientSummaryAppointmentsPanel panel;

  AppointmentsMouseReleaseListener(ClientSummaryAppointmentsPanel panel) {
    this.panel = panel;
  }

  public void mouseReleased(MouseEvent e) {
    panel.handleTablePopup(e);
  }

  /** Where the press is the popup trigger (X11), the menu opens on it. */
  public void mousePressed(MouseEvent e) {
    panel.handleTablePopup(e);
  }
}
