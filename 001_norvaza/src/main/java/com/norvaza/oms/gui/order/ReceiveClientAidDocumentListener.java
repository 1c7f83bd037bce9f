/*
 * Re-evaluates the panel's save button on every insert into or removal from the watched document;
 * changedUpdate, which reports attribute changes only, does nothing.
 */
package com.norvaza.oms.gui.order;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class ReceiveClientAidDocumentListener implements DocumentListener {
  final ReceiveClientAidPanel panel;

  ReceiveClientAidDocumentListener(ReceiveClientAidPanel panel) {
    this.panel = panel;
  }

  @Override
  public void insertUpdate(DocumentEvent evt) {
    panel.updateSaveButton();
  }

  @Override
  public void removeUpdate(DocumentEvent evt) {
    panel.updateSaveButton();
  }

  @Override
  public void changedUpdate(DocumentEvent evt) {
  }
}
