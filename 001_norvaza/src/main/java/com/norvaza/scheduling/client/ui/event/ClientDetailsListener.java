/*
 * Mouse listener that passes every click on the client details label to
 * NotificationDialog.onClientDetailsClicked, which closes the dialog.
 */
package com.norvaza.scheduling.client.ui.event;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ClientDetailsListener extends MouseAdapter {
    final NotificationDialog dialog;

    ClientDetailsListener(NotificationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void mouseClicked(MouseEvent arg0) {
        dialog.onClientDetailsClicked(arg0);
    }

}
