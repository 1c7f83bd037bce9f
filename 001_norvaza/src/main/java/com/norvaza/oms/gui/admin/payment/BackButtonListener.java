/*
 * Forwards each Back button press, with its event, to the wizard dialog's onBack, which steps back
 * one page.
 */
package com.norvaza.oms.gui.admin.payment;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BackButtonListener implements ActionListener {

    final PaymentServiceSetupWizardDialog dialog;

    BackButtonListener(PaymentServiceSetupWizardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        this.dialog.onBack(ev);
    }
}
