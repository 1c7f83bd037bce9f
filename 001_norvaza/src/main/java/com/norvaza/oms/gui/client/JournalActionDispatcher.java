package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event unchanged to the panel's primary-action handler.
 */
class JournalActionDispatcher implements ActionListener {
  final ClientJournalPanel panel;

  JournalActionDispatcher(ClientJournalPanel panel) {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e) {
    panel.deleteSelectedEntry(e);
  }
}
