/*
 * Routes the window-closing event to closeDialog, which re-enables and refocuses the parent frame
 * before hiding and disposing the dialog.
 */
package com.norvaza.oms.gui.admin.document.medicalreporting;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class CategoryDialogWindowListener extends WindowAdapter {
  final TextSnippetCategoryDialog dialog;

  CategoryDialogWindowListener(TextSnippetCategoryDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void windowClosing(WindowEvent evt) {
    dialog.closeDialog(evt);
  }
}
