/*
 * Forwards the drop-down create-snippet item's action to onCreateSnippetClicked; that item is
 * enabled only after a non-empty visible category list loads.
 */
package com.norvaza.oms.gui.admin.document.medicalreporting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CreateSnippetActionListener implements ActionListener {
  final TextSnippetCategoryEditingPanel panel;

  CreateSnippetActionListener(TextSnippetCategoryEditingPanel panel) {
    this.panel = panel;
  }

  @Override
  public void actionPerformed(ActionEvent evt) {
    panel.onCreateSnippetClicked(evt);
  }
}
