/*
 * Passes the action event to the panel's openEntryEditor with a false flag, whereas
 * JournalCreateEntryAction passes null and true.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JournalHeidiHealthDispatcher implements ActionListener {
  final ClientJournalPanel panel;

  JournalHeidiHealthDispatcher(ClientJournalPanel panel) {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e) {
    panel.openEntryEditor(e, false);
  }
}
