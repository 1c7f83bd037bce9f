/*
 * Turns a mouse click on the component it is registered with into a call to the owning time
 * panel's onEditRecurrence.
 */
package com.norvaza.scheduling.client.ui.event;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class EditRecurrenceClickAdapter extends MouseAdapter {
    
    final ActivityTimePanel owner;
    
    EditRecurrenceClickAdapter(ActivityTimePanel owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        owner.onEditRecurrence(e);
    }
}
