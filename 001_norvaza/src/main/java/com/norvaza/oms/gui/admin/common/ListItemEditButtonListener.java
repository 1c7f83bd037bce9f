package com.norvaza.oms.gui.admin.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for the edit action's actionPerformed() event
 */
class ListItemEditButtonListener implements ActionListener {

    final GenericListItemEditingPanel owner;

    ListItemEditButtonListener(GenericListItemEditingPanel owner) {
        this.owner = owner;
    }

    /**
     * Pass the edit action on to the panel
     * @param event the ActionEvent object containing details of the click
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        // The event is passed through unchanged, so the panel can tell which control triggered the
        // edit.
        owner.onEditClicked(event);
    }

}
