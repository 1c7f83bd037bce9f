/*
 * Passes neither the event nor a fax, so the panel must rely on its own state.
 */
package com.norvaza.oms.gui.documents;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Calls viewSelected on the panel.
 */
class FaxListPanelViewListener implements ActionListener {

   private final FaxListPanel panel;

   FaxListPanelViewListener(FaxListPanel panel) {
      this.panel = panel;
   }

   public void actionPerformed(ActionEvent e) {
      panel.viewSelected();
   }
}
