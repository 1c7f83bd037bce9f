/*
 * Turns a double-click on the single-select dialog's table into an OK press, but only while its OK
 * button is enabled.
 */
package com.norvaza.scheduling.client.ui.common;

import java.awt.event.MouseAdapter;

class DoubleClickListener extends MouseAdapter {

  final SingleSelectDialog dialog;
  
  DoubleClickListener(SingleSelectDialog dialog) {
    this.dialog = dialog;
  }
  
  @Override
  public void mouseClicked(java.awt.event.MouseEvent evt) {
    if (evt.getClickCount() == 2) {
      if (dialog.okButton.isEnabled()) {
        dialog.jButton1ActionPerformed(null);
      }
    }
  }

}
