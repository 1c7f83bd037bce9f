/*
 * Forwards a press of the wizard's Cancel button to the wizard, which closes and disposes the
 * dialog without calling its completion listener.
 */
package com.norvaza.oms.gui.admin.payment;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener for the cancel button.
 *
 */
class OnlinePaymentSetupCancelListener implements ActionListener {
   final OnlinePaymentSetupWizard wizard;

   OnlinePaymentSetupCancelListener(OnlinePaymentSetupWizard that) {
      wizard = that;
   }

   @Override
   public void actionPerformed(ActionEvent evt) {
      wizard.handleCancel(evt);
   }

}
