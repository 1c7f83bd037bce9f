package com.norvaza.oms.gui.admin.sms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handles the cancel button of the group parent location dialog.
 */
class CancelListener implements ActionListener {

    final GroupParentLocationDialog dialog;

    CancelListener(GroupParentLocationDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Cancel button: closes the dialog without sending any change to the client.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.cancel();
    }
}
