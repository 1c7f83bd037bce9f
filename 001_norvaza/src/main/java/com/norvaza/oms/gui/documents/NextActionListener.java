/*
 * Routes each action event it receives to the owning RecipientSelectionDialog's onNext method,
 * which opens an email for the selected recipient.
 */
package com.norvaza.oms.gui.documents;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NextActionListener implements ActionListener {

    final RecipientSelectionDialog owner;

    NextActionListener(RecipientSelectionDialog recipientSelectionDialog) {
        owner = recipientSelectionDialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.onNext(event);
    }
}
