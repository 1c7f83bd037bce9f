/*
 * Asks the panel to save its selected fax, reading selectedFax at click time rather than at
 * construction.
 */
package com.norvaza.oms.gui.documents;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FaxListPanelDownloadCopyListener implements ActionListener {

   private final FaxListPanel panel;

   FaxListPanelDownloadCopyListener(FaxListPanel panel) {
      this.panel = panel;
   }

   public void actionPerformed(ActionEvent e) {
      panel.saveFax(panel.selectedFax);
   }
}
