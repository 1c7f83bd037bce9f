/*
 * Thin action listener bound to one GenericPricingPanel. It keeps no state of its own and passes
 * each event through untouched, so all deletion logic lives in the panel.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action event to deleteCoverage, not to editCoverages.
 */
class GenericPricingDeleteCoverageListener implements ActionListener
{
   final GenericPricingPanel panel;

   GenericPricingDeleteCoverageListener(final GenericPricingPanel panel)
   {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(final ActionEvent e)
   {
      panel.deleteCoverage(e);
   }
}
