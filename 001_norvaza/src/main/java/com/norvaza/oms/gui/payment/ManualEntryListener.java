/*
 * Routes a button press through ProcessPaymentDialog's static openCardDetailsEntry, which swaps in
 * the manual card-entry panel and shows the OK button.
 */
package com.norvaza.oms.gui.payment;

class ManualEntryListener implements java.awt.event.ActionListener {
    final ProcessPaymentDialog dialog;

    ManualEntryListener(ProcessPaymentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        ProcessPaymentDialog.openCardDetailsEntry(dialog, evt);
    }
}
