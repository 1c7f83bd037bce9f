/*
 * Action listener for the reply button; each click calls NotificationDialog.sendReply, which sends
 * the reply and closes the dialog.
 */
package com.norvaza.scheduling.client.ui.event;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReplyButtonListener implements ActionListener {
    final NotificationDialog dialog;

    ReplyButtonListener(NotificationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent arg0) {
        dialog.sendReply(arg0);
    }

}
