package com.norvaza.oms.gui.sms;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Goes through handleRecipientSelectionChanged because the dialog's selection handler is private; every event,
 * adjusting or not, is passed.
 */
class RecipientSelectionListener implements ListSelectionListener {
    final NewSmsConversationDialog dialog;

    RecipientSelectionListener(NewSmsConversationDialog newSmsConversationDialog)
    {
      this.dialog = newSmsConversationDialog;
    }

    public void valueChanged(ListSelectionEvent event)
    {
      NewSmsConversationDialog.handleRecipientSelectionChanged(this.dialog, event);
    }
}
