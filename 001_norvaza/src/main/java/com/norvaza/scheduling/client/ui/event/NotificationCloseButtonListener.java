/*
 * Action listener for the close button that forwards each click to
 * NotificationDialog.onCloseClicked, which closes and disposes the dialog.
 */
package com.norvaza.scheduling.client.ui.event;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NotificationCloseButtonListener implements ActionListener {
    final NotificationDialog dialog;

    NotificationCloseButtonListener(NotificationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent arg0) {
        dialog.onCloseClicked(arg0);
    }

}
