/*
 * Rechecks the unapplied-credit dialog's apply button on every text insertion or removal in the
 * amount field, so typing, deleting and setText all revalidate it.
 */
package com.norvaza.oms.gui.accounting;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Invoke {@link UnappliedCreditDialog#updateApplyState} when document changes.
 */
class UnappliedCreditAmountListener implements DocumentListener {
    final UnappliedCreditDialog dialog;

    UnappliedCreditAmountListener(final UnappliedCreditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void insertUpdate(final DocumentEvent event) {
        dialog.updateApplyState();
    }

    @Override
    public void removeUpdate(final DocumentEvent event) {
        dialog.updateApplyState();
    }

    /**
     * Attribute changes do not alter the typed amount, so they are ignored.
     */
    @Override
    public void changedUpdate(final DocumentEvent event) {
        // no-op
    }
}
