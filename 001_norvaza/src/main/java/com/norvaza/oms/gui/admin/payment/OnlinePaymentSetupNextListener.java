/*
 * Forwards a press of the wizard's Next button to the wizard, which either moves forward one page
 * or, on the last page, starts saving.
 */
package com.norvaza.oms.gui.admin.payment;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener for the 'Next' button.
 *
 */
class OnlinePaymentSetupNextListener implements ActionListener {

   final OnlinePaymentSetupWizard wizard;

   OnlinePaymentSetupNextListener(OnlinePaymentSetupWizard that) {
      wizard = that;
   }

   @Override
   public void actionPerformed(ActionEvent evt) {
      wizard.handleNext(evt);
   }
}
