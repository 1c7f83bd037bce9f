/*
 * Routes mouse presses and releases to the panel's handleTablePress and handleTableRelease;
 * clicks, moves and other mouse events keep MouseAdapter's empty defaults.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class JournalMousePressReleaseAdapter extends MouseAdapter {
  final ClientJournalPanel panel;

  JournalMousePressReleaseAdapter(ClientJournalPanel panel) {
    this.panel = panel;
  }

  public void mousePressed(MouseEvent evt) {
    panel.handleTablePress(evt);
  }

  public void mouseReleased(MouseEvent evt) {
    panel.handleTableRelease(evt);
  }
}
