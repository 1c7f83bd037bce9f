/*
 * Passes each action event it receives, unchanged, to onPaymentTermChanged of the payment plan
 * panel it was built with.
 */
package com.norvaza.oms.gui.it.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PaymentPlanPaymentTermListener implements ActionListener {

  PaymentPlanPanel ppPanel;

  PaymentPlanPaymentTermListener(PaymentPlanPanel ppaad) {
    ppPanel = ppaad;
  }
  
  public void actionPerformed(ActionEvent evt) {
    ppPanel.onPaymentTermChanged(evt);
  }
}
