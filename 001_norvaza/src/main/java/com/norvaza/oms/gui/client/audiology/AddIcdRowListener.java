/*
 * Lets a button or menu item drive ICD row addition on the dialog. The only state is the dialog
 * reference, which the constructor sets once.
 */
package com.norvaza.oms.gui.client.audiology;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the dialog's onAddIcdRow without inspecting them.
 */
class AddIcdRowListener implements ActionListener {
    final ClientAudiologyStatusDialog panel;
    AddIcdRowListener(
            ClientAudiologyStatusDialog paramClientAudiologyStatusDialog) {
        panel = paramClientAudiologyStatusDialog;
    }
    @Override
    public void actionPerformed(ActionEvent paramActionEvent) {
        panel.onAddIcdRow(paramActionEvent);
    }
}
