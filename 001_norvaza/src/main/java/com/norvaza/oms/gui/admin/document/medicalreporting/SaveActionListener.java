/*
 * Sends the save button's action to onSave, which checks privileges, then builds a category from
 * the form and saves it.
 */
package com.norvaza.oms.gui.admin.document.medicalreporting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveActionListener implements ActionListener {
  final TextSnippetCategoryDialog dialog;

  SaveActionListener(TextSnippetCategoryDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void actionPerformed(ActionEvent evt) {
    dialog.onSave(evt);
  }
}
