/*
 * Calls updatePublicToolTip on each toggle selection change; that method ignores the event and
 * reads the toggle's current state.
 */
package com.norvaza.oms.gui.admin.document.medicalreporting;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class PublicToggleItemListener implements ItemListener {
  final TextSnippetCategoryDialog dialog;

  PublicToggleItemListener(TextSnippetCategoryDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void itemStateChanged(ItemEvent evt) {
    dialog.updatePublicToolTip(evt);
  }
}
