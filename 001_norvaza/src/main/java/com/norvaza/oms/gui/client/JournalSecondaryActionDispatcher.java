package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event unchanged to the panel's secondary-action handler.
 */
class JournalSecondaryActionDispatcher implements ActionListener {
  final ClientJournalPanel panel;

  JournalSecondaryActionDispatcher(ClientJournalPanel panel) {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e) {
    panel.sendSelectedEntries(e);
  }
}
