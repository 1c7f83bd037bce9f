/*
 * Forwards each insertion into or removal from a text field's document to
 * TerminalEditDialog.onPropertyChanged, so the Save button state is recalculated after every edit;
 * no event details are passed on.
 */
package com.norvaza.oms.gui.admin.payment;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class TerminalFieldListener implements DocumentListener {

  final TerminalEditDialog dialog;

  TerminalFieldListener(TerminalEditDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void insertUpdate(DocumentEvent evt) {
    dialog.onPropertyChanged(null);
  }

  @Override
  public void removeUpdate(DocumentEvent evt) {
    dialog.onPropertyChanged(null);
  }

  // Plain text components don't trigger this method.
  @Override
  public void changedUpdate(DocumentEvent evt) {
  }
}
