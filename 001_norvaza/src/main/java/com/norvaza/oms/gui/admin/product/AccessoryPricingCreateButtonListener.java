/*
 * Action listener that passes every action event it receives, unchanged, to editCoverages on the
 * AccessoryPricingPanel given to its constructor.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AccessoryPricingCreateButtonListener implements ActionListener
{
   final AccessoryPricingPanel panel;

   AccessoryPricingCreateButtonListener(final AccessoryPricingPanel panel)
   {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(final ActionEvent e)
   {
      panel.editCoverages(e);
   }
}
