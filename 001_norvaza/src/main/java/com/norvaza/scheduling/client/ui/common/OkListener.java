/*
 * Forwards an OK click to the multi-select dialog's onOk, which copies the ticked values into the
 * selected keys and closes.
 */
package com.norvaza.scheduling.client.ui.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkListener implements ActionListener {

  final MultiSelectDialog2 dialog;
  
  OkListener(MultiSelectDialog2 dialog) {
    this.dialog = dialog;
  }
  
  @Override
  public void actionPerformed(ActionEvent evt) {
    dialog.onOk(evt);
  }

}
