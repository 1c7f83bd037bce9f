/*
 * Sends both mouse presses and releases to ClientInsurancePanel_US_Insurance.handleTableMouse, so
 * one click reaches it twice; clicks, moves and drags fall to MouseAdapter's empty defaults.
 */
package com.norvaza.oms.gui.us.client;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ClientInsuranceMouseAdapter extends MouseAdapter {
   final ClientInsurancePanel_US_Insurance panel;

   ClientInsuranceMouseAdapter(ClientInsurancePanel_US_Insurance panel) {
      this.panel = panel;
   }

   public void mousePressed(MouseEvent e) {
      panel.handleTableMouse(e);
   }

   public void mouseReleased(MouseEvent e) {
      panel.handleTableMouse(e);
   }
}
