/*
 * Forwards the online-payment button's action to onOnlinePayment, which requests the online
 * payment configuration with this panel as the callback.
 */
package com.norvaza.oms.gui.reporting.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OnlinePaymentListener implements ActionListener {
   final OMSInvoiceViewerPanel panel;

   OnlinePaymentListener(OMSInvoiceViewerPanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      this.panel.onOnlinePayment(event);
   }
}
