package com.norvaza.oms.gui.client.audiology;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards cancel actions to the dialog's confirmAndClose with the event unchanged.
 */
class StatusCancelListener implements ActionListener {
    final ClientAudiologyStatusDialog panel;
    StatusCancelListener(
            ClientAudiologyStatusDialog paramClientAudiologyStatusDialog) {
        panel = paramClientAudiologyStatusDialog;
    }
    @Override
    public void actionPerformed(ActionEvent paramActionEvent) {
        panel.confirmAndClose(paramActionEvent);
    }
}
