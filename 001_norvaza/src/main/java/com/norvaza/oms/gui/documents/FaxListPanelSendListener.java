package com.norvaza.oms.gui.documents;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends the panel's currently selected fax.
 */
class FaxListPanelSendListener implements ActionListener {

   private final FaxListPanel panel;

   FaxListPanelSendListener(FaxListPanel panel) {
      this.panel = panel;
   }

   public void actionPerformed(ActionEvent e) {
      panel.documentService.sendFax(panel.selectedFax);
   }
}
