/*
 * Forwards a click on the merchant number dialog's continue button to onContinue, which closes the
 * dialog and hands the number on.
 */
package com.norvaza.oms.gui.carecredit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ContinueButtonListener implements ActionListener {

    final MerchantNumberDialog dialog;

    ContinueButtonListener(final MerchantNumberDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        dialog.onContinue(e);
    }
}
