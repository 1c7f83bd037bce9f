/*
 * Calls the panel's onSearchTextChanged for every insert or removal in the search document;
 * attribute-only changes are ignored because they leave the text unchanged.
 */
package com.norvaza.oms.gui.client;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class RecallDocumentListener implements DocumentListener {
  final ClientRecallPanel panel;

  RecallDocumentListener(ClientRecallPanel panel) {
    this.panel = panel;
  }

  public void insertUpdate(DocumentEvent e) {
    panel.onSearchTextChanged(e);
  }

  public void removeUpdate(DocumentEvent e) {
    panel.onSearchTextChanged(e);
  }

  public void changedUpdate(DocumentEvent e) {
    // Do nothing
  }
}
