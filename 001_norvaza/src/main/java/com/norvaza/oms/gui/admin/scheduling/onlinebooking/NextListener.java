/*
 * Routes the wizard's Next button action to OnlineBookingWizardDialog.onNext, which either
 * advances one step or, on the last step, finishes.
 */
package com.norvaza.oms.gui.admin.scheduling.onlinebooking;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NextListener implements ActionListener {
    final OnlineBookingWizardDialog dialog;
    NextListener(OnlineBookingWizardDialog dialog) { this.dialog = dialog; }


    @Override
	public void actionPerformed(ActionEvent evt) {
        dialog.onNext(evt);
    }

}
