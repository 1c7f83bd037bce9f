package com.norvaza.oms.gui.it.accounting;

import java.awt.event.ActionListener;

/**
 * Forwards action events to the panel's onPaymentMethodChanged.
 */
class PaymentPlanSecondaryActionListener implements ActionListener {

  PaymentPlanPanel ppPanel;

  PaymentPlanSecondaryActionListener(PaymentPlanPanel ppaad) {
    ppPanel = ppaad;
  }
  
  public void actionPerformed(java.awt.event.ActionEvent evt) {
    ppPanel.onPaymentMethodChanged(evt);
  }
}
