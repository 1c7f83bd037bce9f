package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event unchanged to the panel's refresh handler.
 */
class JournalRefreshDispatcher implements ActionListener {
  final ClientJournalPanel panel;

  JournalRefreshDispatcher(ClientJournalPanel panel) {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e) {
    panel.reloadEntries(e);
  }
}
