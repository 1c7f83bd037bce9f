/*
 * Forwards send button actions to the test email dialog's send method.
 */
package com.norvaza.oms.gui.admin.template;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Local class for handling events.
 * 
 *
 */
class SendTestSendListener implements ActionListener {
    final SendTestEmailDialog dialog;

    SendTestSendListener(SendTestEmailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Sending may close the dialog immediately when no marketing sender address is configured.
        this.dialog.sendTestEmail(e);
    }
}
