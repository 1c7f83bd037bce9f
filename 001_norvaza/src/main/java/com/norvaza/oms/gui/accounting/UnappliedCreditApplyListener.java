/*
 * Starts the unapplied-credit dialog's applyCredit when the apply button this listener is attached
 * to is pressed.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Invoke {@link UnappliedCreditDialog#applyCredit}.
 */
class UnappliedCreditApplyListener implements ActionListener {
    final UnappliedCreditDialog dialog;

    UnappliedCreditApplyListener(final UnappliedCreditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(final ActionEvent event) {
        dialog.applyCredit(event);
    }
}
