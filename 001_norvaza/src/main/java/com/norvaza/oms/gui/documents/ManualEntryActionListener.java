/*
 * Routes each action event it receives to the owning RecipientSelectionDialog's onManualEntry
 * method, which opens an email without a preselected recipient.
 */
package com.norvaza.oms.gui.documents;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ManualEntryActionListener implements ActionListener {

    final RecipientSelectionDialog owner;

    ManualEntryActionListener(RecipientSelectionDialog recipientSelectionDialog) {
        owner = recipientSelectionDialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.onManualEntry(event);
    }
}
