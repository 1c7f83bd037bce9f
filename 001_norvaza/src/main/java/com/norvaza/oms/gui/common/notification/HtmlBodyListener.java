/*
 * Relays edits of the HTML pane's document to the owning panel: each insert or removal calls
 * fireChange, while attribute-only changes fire nothing.
 */
package com.norvaza.oms.gui.common.notification;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class HtmlBodyListener implements DocumentListener {
  final EmailSMSMessagePanel panel;

  HtmlBodyListener(EmailSMSMessagePanel panel) {
    this.panel = panel;
  }

  @Override
  public void insertUpdate(DocumentEvent e) {
    panel.fireChange();
  }

  @Override
  public void removeUpdate(DocumentEvent e) {
    panel.fireChange();
  }

  @Override
  public void changedUpdate(DocumentEvent e) {
  }
}
