/*
 * Forwards a Cancel button click to the multi-select dialog's onCancel, which closes it without
 * writing back any selection.
 */
package com.norvaza.scheduling.client.ui.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener implements ActionListener {

  final MultiSelectDialog2 dialog;
  
  CancelListener(MultiSelectDialog2 dialog) {
    this.dialog = dialog;
  }
  
  @Override
  public void actionPerformed(ActionEvent evt) {
    dialog.onCancel(evt);
  }

}
