package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event unchanged to the panel's tertiary-action handler.
 */
class JournalTertiaryActionDispatcher implements ActionListener {
  final ClientJournalPanel panel;

  JournalTertiaryActionDispatcher(ClientJournalPanel panel) {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e) {
    panel.reloadEntries(e);
  }
}
