/*
 * Reopens the edit dialog for whichever aid the panel has selected at the moment the action fires.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddAidEditDetailsAction implements ActionListener {
  final AddAidPanel panel;

  AddAidEditDetailsAction(AddAidPanel panel) {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e) {
    panel.openEditDialog(panel.selectedAid);
  }
}
