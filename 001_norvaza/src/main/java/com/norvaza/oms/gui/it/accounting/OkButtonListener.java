/*
 * Forwards each OK button press, with its event, to the payment plan and ASL dialog's
 * applyChanges.
 */
package com.norvaza.oms.gui.it.accounting;

import java.awt.event.ActionListener;

class OkButtonListener implements ActionListener {

  PaymentPlanAndAslDialog ppaad;
  
  OkButtonListener(PaymentPlanAndAslDialog ppapd) {
    ppaad = ppapd;
  }
  
  public void actionPerformed(java.awt.event.ActionEvent evt) {
    ppaad.applyChanges(evt);
  }
}
