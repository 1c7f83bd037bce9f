/*
 * Forwards a button press to the given payment dialog's onCancel, which clears the success flag
 * and closes it.
 */
package com.norvaza.oms.gui.payment;

class CancelListener implements java.awt.event.ActionListener {
    final ProcessPaymentDialog dialog;

    CancelListener(ProcessPaymentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        dialog.onCancel(evt);
    }
}
