/*
 * Forwards a cancel button's action event to the owning repeating details dialog's cancel, which
 * clears the shared pattern and closes it.
 */
package com.norvaza.scheduling.client.ui.event;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelButtonListener implements ActionListener {
    
    final RepeatingDetailsDialog owner;
    
    CancelButtonListener(RepeatingDetailsDialog repeatingDetailsDialog) {
        owner = repeatingDetailsDialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.cancel(e);
    }
}
