package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event unchanged to the panel's print handler.
 */
class JournalPrintDispatcher implements ActionListener {
  final ClientJournalPanel panel;

  JournalPrintDispatcher(ClientJournalPanel panel) {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e) {
    panel.printSelectedEntries(e);
  }
}
