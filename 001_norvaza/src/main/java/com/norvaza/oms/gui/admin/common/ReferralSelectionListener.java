package com.norvaza.oms.gui.admin.common;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A ListSelectionListener that updates the panel's buttons when the selection changes
 */
class ReferralSelectionListener implements ListSelectionListener {

    final GenericReferreralListItemEditingPanel owner;

    ReferralSelectionListener(GenericReferreralListItemEditingPanel owner) {
        this.owner = owner;
    }

    /**
     * Handle a change of the table's selection
     * @param event ListSelectEvent containing information on the change of selection
     */
    @Override
    public void valueChanged(ListSelectionEvent event) {
        // Runs for every selection event, including those sent while the selection is still being
        // adjusted.
        owner.updateButtonStates();
    }
}
