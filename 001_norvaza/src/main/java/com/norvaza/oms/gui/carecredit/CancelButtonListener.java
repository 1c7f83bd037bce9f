/*
 * Forwards a click on the merchant number dialog's cancel button to that dialog's onCancel, which
 * closes it without reporting back.
 */
package com.norvaza.oms.gui.carecredit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelButtonListener implements ActionListener {

    final MerchantNumberDialog dialog;

    CancelButtonListener(final MerchantNumberDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        dialog.onCancel(e);
    }
}
