package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the assignee dialog's cancel handler.
 */
class AssigneeCancelListener implements ActionListener {

    final AssigneeDialog dialog;

    AssigneeCancelListener(AssigneeDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        dialog.onCancel(e);
    }

}
