package com.norvaza.oms.gui.sms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Calls onCancelClicked directly since it is package-visible; it sets cancelled and closes the dialog.
 */
class AcceptActionListener implements ActionListener {
    final NewSmsConversationDialog dialog;

    AcceptActionListener(NewSmsConversationDialog newSmsConversationDialog)
    {
      this.dialog = newSmsConversationDialog;
    }

    public void actionPerformed(ActionEvent event)
    {
      this.dialog.onCancelClicked(event);
    }
}
