package com.norvaza.oms.gui.admin.sms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handles the back button of the group parent location dialog.
 */
class ConfirmListener implements ActionListener {

    final GroupParentLocationDialog dialog;

    ConfirmListener(GroupParentLocationDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Back button: confirm() closes the dialog and then reloads the configuration panel.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.confirm();
    }
}
