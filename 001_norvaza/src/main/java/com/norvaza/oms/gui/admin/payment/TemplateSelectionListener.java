package com.norvaza.oms.gui.admin.payment;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Listens for a change of selection in one of the template lists.
 */
class TemplateSelectionListener implements ListSelectionListener {
   final OnlinePaymentConfigurationPanel panel;

   TemplateSelectionListener(OnlinePaymentConfigurationPanel paymentConfigurationPanel) {
      panel = paymentConfigurationPanel;
   }

   @Override
   public void valueChanged(ListSelectionEvent e) {
      // Refresh only once the selection has settled, not on each intermediate event while it is
      // still changing.
      if (!e.getValueIsAdjusting()) {
         panel.updateSmsTemplateView();
      }

   }
}
