/*
 * Sends the save button's action event to the owning repeating details dialog's save, which
 * validates the recurrence before storing the pattern.
 */
package com.norvaza.scheduling.client.ui.event;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveButtonListener implements ActionListener {
    
    final RepeatingDetailsDialog owner;
    
    SaveButtonListener(RepeatingDetailsDialog repeatingDetailsDialog) {
        owner = repeatingDetailsDialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.save(e);
    }
}
