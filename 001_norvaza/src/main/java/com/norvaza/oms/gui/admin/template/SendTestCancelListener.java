/*
 * Forwards cancel button actions to the test email dialog, which closes without sending.
 */
package com.norvaza.oms.gui.admin.template;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Local class for handling events.
 * 
 *
 */
class SendTestCancelListener implements ActionListener {
    final SendTestEmailDialog dialog;

    SendTestCancelListener(SendTestEmailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The event is passed through, and closing re-enables the parent frame.
        this.dialog.onCancel(e);
    }
}
