/*
 * Calls the panel's openEntryEditor with a null event and a true flag each time the action fires;
 * JournalHeidiHealthDispatcher uses the same method with false.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JournalCreateEntryAction implements ActionListener {
  final ClientJournalPanel panel;

  JournalCreateEntryAction(ClientJournalPanel panel) {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e) {
    panel.openEntryEditor(null, true);
  }
}
