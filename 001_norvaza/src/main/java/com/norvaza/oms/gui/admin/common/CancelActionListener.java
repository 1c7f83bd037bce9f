package com.norvaza.oms.gui.admin.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

/**
 * Handles the Cancel button's actionPerformed() event
 */
class CancelActionListener implements ActionListener {

    final SmsTextEditDialog owner;

    CancelActionListener(SmsTextEditDialog owner) {
        this.owner = owner;
    }

    /**
     * Handle user clicking the Cancel button
     * @param event the ActionEvent containing details on the click
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        // Null is passed because close needs no window event; the text is discarded without
        // saving.
        owner.close((WindowEvent) null);
    }
}
