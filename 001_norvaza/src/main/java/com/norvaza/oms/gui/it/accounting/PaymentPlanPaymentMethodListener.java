/*
 * Passes each action event it receives, unchanged, to onPaymentMethodChanged of the payment plan
 * panel it was built with.
 */
package com.norvaza.oms.gui.it.accounting;

import java.awt.event.ActionListener;

class PaymentPlanPaymentMethodListener implements ActionListener {

  PaymentPlanPanel ppPanel;

  PaymentPlanPaymentMethodListener(PaymentPlanPanel ppaad) {
    ppPanel = ppaad;
  }
  
  public void actionPerformed(java.awt.event.ActionEvent evt) {
    ppPanel.onPaymentMethodChanged(evt);
  }
}
