package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Invoke {@link UnappliedCreditDialog#applyCredit}.
 */
class ApplyActionListener3 implements ActionListener {
    final UnappliedCreditDialog dialog;

    ApplyActionListener3(final UnappliedCreditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(final ActionEvent event) {
        dialog.applyCredit(event);
    }
}
