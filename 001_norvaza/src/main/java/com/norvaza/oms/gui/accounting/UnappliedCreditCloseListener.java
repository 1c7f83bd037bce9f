/*
 * Closes the unapplied-credit dialog through onCancel, which also marks it as cancelled, when the
 * close button is pressed.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Invoke {@link UnappliedCreditDialog#onCancel(java.awt.event.ActionEvent) } to close dialog.
 */
class UnappliedCreditCloseListener implements ActionListener {
    final UnappliedCreditDialog dialog;

    UnappliedCreditCloseListener(final UnappliedCreditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(final ActionEvent event) {
        dialog.onCancel(event);
    }
}
