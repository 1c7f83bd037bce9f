package com.norvaza.oms.gui.admin.common;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Handles mouseClicked events on the table
 */
class ListItemMouseClickListener extends MouseAdapter {

    final GenericListItemEditingPanel owner;

    ListItemMouseClickListener(GenericListItemEditingPanel owner) {
        this.owner = owner;
    }

    /**
     * Pass mouse click events on to the panel.
     *
     * @param event the MouseEvent containing details on the user's click
     */
    @Override
    public void mouseClicked(MouseEvent event) {
        // Only completed clicks are forwarded; presses and releases are ignored by this listener.
        owner.onTableClick(event);
    }
}
