/*
 * Passes the create-category menu item's action to the panel's onCreate, which opens a modal
 * dialog with a null category.
 */
package com.norvaza.oms.gui.admin.document.medicalreporting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CreateCategoryActionListener implements ActionListener {
  final TextSnippetCategoryEditingPanel panel;

  CreateCategoryActionListener(TextSnippetCategoryEditingPanel panel) {
    this.panel = panel;
  }

  @Override
  public void actionPerformed(ActionEvent evt) {
    panel.onCreate(evt);
  }
}
