/*
 * Forwards each Next button press to the wizard dialog's onNext, which advances a page or, on the
 * last page, finishes.
 */
package com.norvaza.oms.gui.admin.payment;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NextButtonListener implements ActionListener {

    final PaymentServiceSetupWizardDialog dialog;

    NextButtonListener(PaymentServiceSetupWizardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        this.dialog.onNext(ev);
    }
}
