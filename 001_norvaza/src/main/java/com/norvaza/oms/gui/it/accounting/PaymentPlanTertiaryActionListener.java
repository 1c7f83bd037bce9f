package com.norvaza.oms.gui.it.accounting;

import java.awt.event.ActionListener;

/**
 * Forwards action events to the panel's onBankAccountChanged.
 */
class PaymentPlanTertiaryActionListener implements ActionListener {

  PaymentPlanPanel ppPanel;
  
  PaymentPlanTertiaryActionListener(PaymentPlanPanel ppaad) {
    ppPanel = ppaad;
  }
  
  public void actionPerformed(java.awt.event.ActionEvent evt) {
    ppPanel.onBankAccountChanged(evt);
  }
}
