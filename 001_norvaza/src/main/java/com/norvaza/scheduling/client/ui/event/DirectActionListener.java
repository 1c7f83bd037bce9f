/*
 * Routes every action event it receives to the owning ConflictListDialog's handleClose method,
 * passing the event through unchanged.
 */
package com.norvaza.scheduling.client.ui.event;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DirectActionListener implements ActionListener {
    
    final ConflictListDialog owner;
    
    DirectActionListener(ConflictListDialog parent) {
        super();
        owner = parent;
    }

    public void actionPerformed(ActionEvent e) {
        owner.handleClose(e);
    }
    
}
