package com.norvaza.oms.gui.admin.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for the edit menu item's actionPerformed() event
 */
class ListItemEditMenuItemListener implements ActionListener {

    final GenericListItemEditingPanel owner;

    ListItemEditMenuItemListener(GenericListItemEditingPanel owner) {
        this.owner = owner;
    }

    /**
     * Pass the action on to the panel without the event.
     * @param event the ActionEvent containing details of the click
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        // The event is dropped: the edit menu item goes to onEdit with null, which it must accept.
        owner.onEdit((ActionEvent) null);
    }
}
