/*
 * Forwards the receive-payment button's action to onReceivePayment, which opens the
 * receive-payment flow for the panel's client.
 */
package com.norvaza.oms.gui.reporting.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReceivePaymentListener implements ActionListener {
   final OMSInvoiceViewerPanel panel;

   ReceivePaymentListener(OMSInvoiceViewerPanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      this.panel.onReceivePayment(event);
   }
}
