/*
 * Tracks which policy is selected in the insurer table on the panel, and enables delete and edit
 * only while a row is selected.
 */
package com.norvaza.oms.gui.client;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ClientInsurerSelectionListener implements ListSelectionListener {

    final ClientInsurerDetailsPanel panel;

    ClientInsurerSelectionListener(ClientInsurerDetailsPanel panel) {
        this.panel = panel;
    }

    public void valueChanged(ListSelectionEvent evt) {
        ListSelectionModel lsm =
            (ListSelectionModel)evt.getSource();
        // Only the lowest selected index is used, so when several rows are selected the topmost
        // one becomes the panel's selectedPolicy.
        int rowNum = lsm.getMinSelectionIndex();
        if (rowNum != -1) {
            panel.selectedPolicy = panel.tableModel.getPolicyAt(rowNum);
            panel.deleteButton.setEnabled(true);
            panel.editButton.setEnabled(true);
        } else {
            // Clearing selectedPolicy when the selection empties means the panel has no stale
            // policy to act on.
            panel.selectedPolicy = null;
            panel.deleteButton.setEnabled(false);
            panel.editButton.setEnabled(false);
        }
    }
}
