/*
 * Forwards every action event to the prescriber/fitter details panel's onUpdate handler, with no
 * filtering.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrescriberFitterUpdateListener implements ActionListener {
   final PrescriberFitterDetailsPanel panel;

   PrescriberFitterUpdateListener(PrescriberFitterDetailsPanel panel) {
      this.panel = panel;
   }

   public void actionPerformed(ActionEvent event) {
      this.panel.onUpdate(event);
   }
}
