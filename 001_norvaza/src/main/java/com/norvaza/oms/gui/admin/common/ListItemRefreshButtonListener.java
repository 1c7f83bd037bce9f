package com.norvaza.oms.gui.admin.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for the refresh action's actionPerformed() event
 */
class ListItemRefreshButtonListener implements ActionListener {

    final GenericListItemEditingPanel owner;

    ListItemRefreshButtonListener(GenericListItemEditingPanel owner) {
        this.owner = owner;
    }

    /**
     * Pass the refresh action on to the panel
     * @param event the ActionEvent object containing details of the click
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        // The event is passed through unchanged, so the panel can tell which control triggered the
        // refresh.
        owner.onRefreshClicked(event);
    }
}
