package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Despite the name, forwards action events to the assignee dialog's cancel handler.
 */
class ClientCallbackActionListener implements ActionListener {

    final AssigneeDialog dialog;

    ClientCallbackActionListener(AssigneeDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        dialog.onCancel(e);
    }

}
