/*
 * Forwards every action event to the prescriber/fitter details panel's onActiveOnlyToggled
 * handler, without checking the event source.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrescriberFitterActiveOnlyListener implements ActionListener {
   final PrescriberFitterDetailsPanel panel;

   PrescriberFitterActiveOnlyListener(PrescriberFitterDetailsPanel panel) {
      this.panel = panel;
   }

   public void actionPerformed(ActionEvent event) {
      this.panel.onActiveOnlyToggled(event);
   }
}
