package com.norvaza.oms.gui.client.audiology;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards clear actions to the dialog's clearActionPerformed with the event unchanged.
 */
class PanelClearListener implements ActionListener {
    final ClientAudiologyStatusDialog panel;
    PanelClearListener(
            ClientAudiologyStatusDialog paramClientAudiologyStatusDialog) {
        panel = paramClientAudiologyStatusDialog;
    }
    @Override
    public void actionPerformed(ActionEvent paramActionEvent) {
        panel.clearActionPerformed(paramActionEvent);
    }
}
