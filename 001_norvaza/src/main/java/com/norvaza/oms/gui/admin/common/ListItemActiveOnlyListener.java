package com.norvaza.oms.gui.admin.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for the active only checkbox's actionPerformed() event
 */
class ListItemActiveOnlyListener implements ActionListener {

    final GenericListItemEditingPanel owner;

    ListItemActiveOnlyListener(GenericListItemEditingPanel owner) {
        this.owner = owner;
    }

    /**
     * Pass the active only checkbox action on to the panel.
     * @param event the ActionEvent object containing details on the user's click
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        // The event is passed through unchanged, so the panel can read its source and command.
        owner.onActiveFilterChanged(event);
    }
}
