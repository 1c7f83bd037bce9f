package com.norvaza.oms.gui.admin.common;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A ListSelectionListener for handling selection changes in the table
 */
class ListItemSelectionListener implements ListSelectionListener {

    final GenericListItemEditingPanel owner;

    ListItemSelectionListener(GenericListItemEditingPanel owner) {
        this.owner = owner;
    }

    /**
     * Let the panel update itself for the new selection
     * @param event ListSelectEvent containing information on the change of selection
     */
    @Override
    public void valueChanged(ListSelectionEvent event) {
        // Called for every selection event, including those sent while the selection is still
        // being adjusted.
        owner.updateSelection();
    }
}
