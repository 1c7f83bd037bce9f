/*
 * Relays the close button's action event to the owning history dialog's onClose, which in turn
 * calls that dialog's closeDialog.
 */
package com.norvaza.scheduling.client.ui.event;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseButtonListener implements ActionListener {
    
    final EventHistoryDialog owner;
    
    CloseButtonListener(EventHistoryDialog eventHistoryDialog) {
        owner = eventHistoryDialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.onClose(e);
    }
}
