package com.norvaza.oms.gui.client.audiology;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the dialog's onPrescriberChanged without inspecting them.
 */
class PanelActionListener implements ActionListener {
    final ClientAudiologyStatusDialog panel;
    PanelActionListener(
            ClientAudiologyStatusDialog paramClientAudiologyStatusDialog) {
        this.panel = paramClientAudiologyStatusDialog;
    }

    @Override
    public void actionPerformed(ActionEvent paramActionEvent) {
        this.panel.onPrescriberChanged(paramActionEvent);
    }
}
