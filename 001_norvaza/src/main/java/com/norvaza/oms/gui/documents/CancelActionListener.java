/*
 * Routes each action event it receives to the owning RecipientSelectionDialog's onCancel method,
 * which closes the dialog without opening an email.
 */
package com.norvaza.oms.gui.documents;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelActionListener implements ActionListener {

    final RecipientSelectionDialog owner;

    CancelActionListener(RecipientSelectionDialog recipientSelectionDialog) {
        owner = recipientSelectionDialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.onCancel(event);
    }
}
