/*
 * Forwards a button press to the dialog's onConfirm, which reads the manually entered card and
 * starts payment.
 */
package com.norvaza.oms.gui.payment;

class OkListener implements java.awt.event.ActionListener {
    final ProcessPaymentDialog dialog;

    OkListener(ProcessPaymentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        dialog.onConfirm(evt);
    }
}
