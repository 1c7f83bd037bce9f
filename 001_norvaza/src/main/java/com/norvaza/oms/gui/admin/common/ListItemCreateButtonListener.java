package com.norvaza.oms.gui.admin.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for the create action's actionPerformed() event
 */
class ListItemCreateButtonListener implements ActionListener {

    final GenericListItemEditingPanel owner;

    ListItemCreateButtonListener(GenericListItemEditingPanel owner) {
        this.owner = owner;
    }

    /**
     * Pass the create action on to the panel.
     * @param event the ActionEvent object containing details on the user's click
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        // The create action is handled by onCreateClicked, with the original event passed through.
        owner.onCreateClicked(event);
    }
}
