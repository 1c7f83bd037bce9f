/*
 * Forwards each action event unchanged to sendFax on the FaxPreviewPanel supplied at construction.
 */
package com.norvaza.oms.gui.documents;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FaxPreviewPanelActionListener implements ActionListener {

   private final FaxPreviewPanel panel;

   FaxPreviewPanelActionListener(FaxPreviewPanel panel) {
      this.panel = panel;
   }

   /**
    * {@inheritDoc}
    */
   public void actionPerformed(ActionEvent e) {
      panel.sendFax(e);
   }
}
