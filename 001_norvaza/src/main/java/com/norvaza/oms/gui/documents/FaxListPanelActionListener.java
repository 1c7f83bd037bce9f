/*
 * Forwards each action event unchanged to reloadLoaded on the FaxListPanel given at construction,
 * keeping no state of its own.
 */
package com.norvaza.oms.gui.documents;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FaxListPanelActionListener implements ActionListener {

   private final FaxListPanel panel;

   FaxListPanelActionListener(FaxListPanel panel) {
      this.panel = panel;
   }

   public void actionPerformed(ActionEvent e) {
      panel.reloadLoaded(e);
   }
}
