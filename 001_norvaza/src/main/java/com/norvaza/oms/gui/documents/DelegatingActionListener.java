/*
 * Passes every action event to RecipientSelectionDialog.onSearchAction; the field named panel
 * holds that dialog, so the dialog decides what the action does.
 */
package com.norvaza.oms.gui.documents;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DelegatingActionListener implements ActionListener
{

    DelegatingActionListener(RecipientSelectionDialog recipientselectiondialog)
    {
        panel = recipientselectiondialog;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        panel.onSearchAction(actionevent);
    }

    final RecipientSelectionDialog panel;
}
