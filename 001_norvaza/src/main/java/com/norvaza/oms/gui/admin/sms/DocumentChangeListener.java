/*
 * Revalidates the hosted-number dialog whenever text is inserted into or removed from the
 * telephone field's document, so the Save button follows typing.
 */
package com.norvaza.oms.gui.admin.sms;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class DocumentChangeListener implements DocumentListener {
  final ProvisionNewHostedNumberDialog dialog;

  DocumentChangeListener(ProvisionNewHostedNumberDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void insertUpdate(DocumentEvent e) {
    dialog.validateEntries();
  }

  @Override
  public void removeUpdate(DocumentEvent e) {
    dialog.validateEntries();
  }

  /**
   * Attribute changes leave the text as it was, so no revalidation happens here.
   */
  @Override
  public void changedUpdate(DocumentEvent e) {
  }
}
