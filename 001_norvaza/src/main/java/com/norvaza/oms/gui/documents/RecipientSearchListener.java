/*
 * Keeps the recipient list in step with the search text. Insertions, removals and attribute
 * changes in the search field's document each make the owning dialog rerun filterRecipients over
 * its full recipient list.
 */
package com.norvaza.oms.gui.documents;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class RecipientSearchListener implements DocumentListener {

    final RecipientSelectionDialog owner;

    RecipientSearchListener(RecipientSelectionDialog recipientSelectionDialog) {
        owner = recipientSelectionDialog;
    }

    @Override
    public void insertUpdate(DocumentEvent event) {
        owner.filterRecipients();
    }

    @Override
    public void removeUpdate(DocumentEvent event) {
        owner.filterRecipients();
    }

    @Override
    public void changedUpdate(DocumentEvent event) {
        owner.filterRecipients();
    }
}
