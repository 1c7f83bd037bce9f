/*
 * Routes the wizard's Back button action to OnlineBookingWizardDialog.onBack, passing the event
 * through; the dialog registers it when building its buttons.
 */
package com.norvaza.oms.gui.admin.scheduling.onlinebooking;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BackListener implements ActionListener {
    final OnlineBookingWizardDialog dialog;
    BackListener(OnlineBookingWizardDialog dialog) { this.dialog = dialog; }


    @Override
	public void actionPerformed(ActionEvent evt) {
        dialog.onBack(evt);
    }

}
