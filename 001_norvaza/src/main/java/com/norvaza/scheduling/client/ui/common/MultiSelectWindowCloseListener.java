/*
 * Routes the window close request to the multi-select dialog's dismiss, closing it without writing
 * back the selection.
 */
package com.norvaza.scheduling.client.ui.common;

import java.awt.event.WindowAdapter;

class MultiSelectWindowCloseListener extends WindowAdapter {

  final MultiSelectDialog2 dialog;
  
  MultiSelectWindowCloseListener(MultiSelectDialog2 dialog) {
    this.dialog = dialog;
  }
  
  @Override
  public void windowClosing(java.awt.event.WindowEvent evt) {
    dialog.dismiss(evt);
  }

}
