package com.norvaza.oms.gui.admin.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handles the Save button's actionPerformed() event
 */
class SaveActionListener implements ActionListener {

    final SmsTextEditDialog owner;

    SaveActionListener(SmsTextEditDialog owner) {
        this.owner = owner;
    }

    /**
     * Handle user clicking the Save button
     * @param event the ActionEvent containing details on the click
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        // Save goes through the dialog, which disables the button until the request reports back.
        owner.save(event);
    }
}
