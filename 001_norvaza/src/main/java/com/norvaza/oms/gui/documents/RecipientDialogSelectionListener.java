/*
 * Forwards every selection change in the recipient list to the owning RecipientSelectionDialog,
 * whose onSelectionChanged re-evaluates whether the Next button is enabled.
 */
package com.norvaza.oms.gui.documents;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class RecipientDialogSelectionListener implements ListSelectionListener {

    final RecipientSelectionDialog owner;

    RecipientDialogSelectionListener(RecipientSelectionDialog recipientSelectionDialog) {
        owner = recipientSelectionDialog;
    }

    @Override
    public void valueChanged(ListSelectionEvent event) {
        owner.onSelectionChanged(event);
    }
}
