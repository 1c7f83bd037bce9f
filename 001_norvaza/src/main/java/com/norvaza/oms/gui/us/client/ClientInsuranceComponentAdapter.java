/*
 * Passes each componentShown event to ClientInsurancePanel_US_Insurance.onFirstShown; the other
 * component events do nothing, since ComponentAdapter's defaults are empty.
 */
package com.norvaza.oms.gui.us.client;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ClientInsuranceComponentAdapter extends ComponentAdapter {
   final ClientInsurancePanel_US_Insurance panel;

   ClientInsuranceComponentAdapter(ClientInsurancePanel_US_Insurance panel) {
      this.panel = panel;
   }

   public void componentShown(ComponentEvent e) {
      panel.onFirstShown(e);
   }
}
