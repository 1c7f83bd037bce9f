package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event unchanged to the panel's delete handler.
 */
class JournalDeleteDispatcher implements ActionListener {
  final ClientJournalPanel panel;

  JournalDeleteDispatcher(ClientJournalPanel panel) {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e) {
    panel.deleteSelectedEntry(e);
  }
}
