/*
 * Passes each action event it receives, unchanged, to onBankAccountChanged of the payment plan
 * panel it was built with.
 */
package com.norvaza.oms.gui.it.accounting;

import java.awt.event.ActionListener;

class PaymentPlanBankAccountListener implements ActionListener {

  PaymentPlanPanel ppPanel;
  
  PaymentPlanBankAccountListener(PaymentPlanPanel ppaad) {
    ppPanel = ppaad;
  }
  
  public void actionPerformed(java.awt.event.ActionEvent evt) {
    ppPanel.onBankAccountChanged(evt);
  }
}
