/*
 * Forwards the row context menu's create-snippet item action to onCreateSnippetClicked, which
 * opens the snippet dialog for the selected category.
 */
package com.norvaza.oms.gui.admin.document.medicalreporting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CreateSnippetMenuItemListener implements ActionListener {
  final TextSnippetCategoryEditingPanel panel;

  CreateSnippetMenuItemListener(TextSnippetCategoryEditingPanel panel) {
    this.panel = panel;
  }

  @Override
  public void actionPerformed(ActionEvent evt) {
    panel.onCreateSnippetClicked(evt);
  }
}
