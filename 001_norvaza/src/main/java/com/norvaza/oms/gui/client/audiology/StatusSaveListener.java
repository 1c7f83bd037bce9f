package com.norvaza.oms.gui.client.audiology;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards save actions to the dialog's onSave with the event unchanged.
 */
class StatusSaveListener implements ActionListener {
    final ClientAudiologyStatusDialog panel;
    StatusSaveListener(
            ClientAudiologyStatusDialog paramClientAudiologyStatusDialog) {
        this.panel = paramClientAudiologyStatusDialog;
    }
    @Override
    public void actionPerformed(ActionEvent paramActionEvent) {
        this.panel.onSave(paramActionEvent);
    }
}
