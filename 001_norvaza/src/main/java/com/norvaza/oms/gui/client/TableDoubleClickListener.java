package com.norvaza.oms.gui.client;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Listens for mouse clicks on the result table.
 */
class TableDoubleClickListener extends MouseAdapter {
    final ClientSearchResultsDialog dialog;

    TableDoubleClickListener(final ClientSearchResultsDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Called when mouse is clicked on the List/table.
     *
     * @param event The MouseEvent causing the click.
     */
    @Override
    public void mouseClicked(final MouseEvent event) {
        // Every click is forwarded; handleTableClick itself filters for double clicks and the
        // privilege.
        dialog.handleTableClick(event);
    }
}
