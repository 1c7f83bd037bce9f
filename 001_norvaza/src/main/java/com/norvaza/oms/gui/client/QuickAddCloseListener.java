package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for the action that closes the SelectOrCreateQuickAddDialog.
 */
class QuickAddCloseListener implements ActionListener {
    final SelectOrCreateQuickAddDialog dialog;

    QuickAddCloseListener(final SelectOrCreateQuickAddDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Called when the action is performed.
     *
     * @param event The action event.
     */
    @Override
    public void actionPerformed(final ActionEvent event) {
        // Both flags are set before closing, so code reading them afterwards sees the Show All
        // Clients choice and no selection.
        dialog.showAllClientsPressed = true;
        SelectOrCreateQuickAddDialog.setSelectedItem(null);
        dialog.closeDialogActionPerformed();
    }
}
