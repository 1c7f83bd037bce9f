/*
 * Forwards the refresh action event unchanged to its panel's reloadFirstPage, holding no state
 * beyond the panel reference.
 */
package com.norvaza.oms.gui.documents;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FaxListPanelRefreshListener implements ActionListener {

   private final FaxListPanel panel;

   FaxListPanelRefreshListener(FaxListPanel panel) {
      this.panel = panel;
   }

   /**
    * {@inheritDoc}
    */
   public void actionPerformed(ActionEvent e) {
      panel.reloadFirstPage(e);
   }
}
