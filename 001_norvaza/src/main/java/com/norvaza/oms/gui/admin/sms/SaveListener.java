package com.norvaza.oms.gui.admin.sms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handles the save button of the group parent location dialog.
 */
class SaveListener implements ActionListener {

    final GroupParentLocationDialog dialog;

    SaveListener(GroupParentLocationDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Save button: sends the selected parent to the client, then closes the dialog.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.save();
    }

}
