package com.norvaza.oms.gui.admin.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for the add action's actionPerformed() event
 */
class ListItemAddActionListener implements ActionListener {

    final GenericListItemEditingPanel owner;

    ListItemAddActionListener(GenericListItemEditingPanel owner) {
        this.owner = owner;
    }

    /**
     * Pass the add action on to the panel.
     * @param event the ActionEvent object containing details on the user's click
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        // The event is passed through unchanged, so the panel can read its source and command.
        owner.onActiveFilterChanged(event);
    }
}
