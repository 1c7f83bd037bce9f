package com.norvaza.oms.gui.documents;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Calls downloadSelected on the panel.
 */
class FaxListPanelReloadListener implements ActionListener {

   private final FaxListPanel panel;

   FaxListPanelReloadListener(FaxListPanel panel) {
      this.panel = panel;
   }

   public void actionPerformed(ActionEvent e) {
      panel.downloadSelected();
   }
}
