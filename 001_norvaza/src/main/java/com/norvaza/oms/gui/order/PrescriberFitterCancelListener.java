/*
 * Forwards every action event to the prescriber/fitter details panel's onCancel handler, with no
 * filtering.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrescriberFitterCancelListener implements ActionListener {
   final PrescriberFitterDetailsPanel panel;

   PrescriberFitterCancelListener(PrescriberFitterDetailsPanel panel) {
      this.panel = panel;
   }

   public void actionPerformed(ActionEvent event) {
      this.panel.onCancel(event);
   }
}
