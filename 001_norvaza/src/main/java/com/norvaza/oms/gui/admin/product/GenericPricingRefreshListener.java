/*
 * List selection listener that calls updateSelectedSaleable on its GenericPricingPanel on every
 * selection change. The event's indexes and adjusting flag are not read.
 */
package com.norvaza.oms.gui.admin.product;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class GenericPricingRefreshListener implements ListSelectionListener
{
   final GenericPricingPanel panel;

   GenericPricingRefreshListener(final GenericPricingPanel panel)
   {
      this.panel = panel;
   }

   @Override
   public void valueChanged(final ListSelectionEvent e)
   {
      panel.updateSelectedSaleable();
   }
}
