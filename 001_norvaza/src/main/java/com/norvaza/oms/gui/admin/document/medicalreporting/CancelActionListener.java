/*
 * Forwards the cancel button's action event to the dialog's onCancel, which closes and disposes
 * the dialog.
 */
package com.norvaza.oms.gui.admin.document.medicalreporting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelActionListener implements ActionListener {
  /**
   * The dialog that owns the button, fixed at construction.
   */
  final TextSnippetCategoryDialog dialog;

  CancelActionListener(TextSnippetCategoryDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void actionPerformed(ActionEvent evt) {
    dialog.onCancel(evt);
  }
}
