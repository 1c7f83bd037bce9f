/*
 * Forwards every action event to the setup wizard's handleBack, event included, so all back-step
 * logic stays in the wizard.
 */
package com.norvaza.oms.gui.admin.payment;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handles back button events
 *
 */
class OnlinePaymentSetupBackListener implements ActionListener {

   final OnlinePaymentSetupWizard wizard;

   OnlinePaymentSetupBackListener(OnlinePaymentSetupWizard that) {
      wizard = that;
   }

   @Override
   public void actionPerformed(ActionEvent evt) {
      wizard.handleBack(evt);
   }
}
