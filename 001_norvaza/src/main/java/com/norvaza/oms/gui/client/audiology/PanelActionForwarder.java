package com.norvaza.oms.gui.client.audiology;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events to the dialog's onTestMethodChanged. Holds only the dialog reference.
 */
class PanelActionForwarder implements ActionListener {
    final ClientAudiologyStatusDialog panel;
    PanelActionForwarder(
            ClientAudiologyStatusDialog paramClientAudiologyStatusDialog) {
        this.panel = paramClientAudiologyStatusDialog;
    }
    @Override
    public void actionPerformed(ActionEvent paramActionEvent) {
        this.panel.onTestMethodChanged(paramActionEvent);
    }
}
