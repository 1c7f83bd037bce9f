/*
 * Forwards every insert, remove and attribute change on a watched text document to the owning
 * payment dialog's validateEntries. PaymentDialogBase attaches one shared instance to its amount,
 * cheque and memo fields, so validation reruns after each edit of any of them.
 */
package com.norvaza.oms.gui.order;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Handles input validation events.
 */
class EntryValidationListener implements DocumentListener {

    /** Owner. */
    final PaymentDialogBase owner;

    EntryValidationListener(final PaymentDialogBase newOwner) {
        super();
        owner = newOwner;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void insertUpdate(final DocumentEvent evt) {
        owner.validateEntries();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeUpdate(final DocumentEvent evt) {
        owner.validateEntries();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void changedUpdate(final DocumentEvent evt) {
        owner.validateEntries();
    }
}
