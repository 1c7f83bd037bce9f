/*
 * Hands panel.selectedFax to the panel's document service, reading the field on each click so
 * later selection changes are followed.
 */
package com.norvaza.oms.gui.documents;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Prints the panel's currently selected fax.
 */
class FaxListPanelPrintListener implements ActionListener {

   private final FaxListPanel panel;

   FaxListPanelPrintListener(FaxListPanel panel) {
      this.panel = panel;
   }

   public void actionPerformed(ActionEvent e) {
      panel.documentService.printFax(panel.selectedFax);
   }
}
