package com.norvaza.oms.gui.sms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Reaches the private onOkClicked through handleOkClicked, which clears cancelled and closes the dialog.
 */
class DeclineActionListener implements ActionListener {
    final NewSmsConversationDialog dialog;

    DeclineActionListener(NewSmsConversationDialog newSmsConversationDialog)
    {
      this.dialog = newSmsConversationDialog;
    }

    public void actionPerformed(ActionEvent event)
    {
      NewSmsConversationDialog.handleOkClicked(this.dialog, event);
    }
}
