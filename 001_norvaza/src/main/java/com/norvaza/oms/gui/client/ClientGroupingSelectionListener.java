/*
 * Keeps the grouping panel's buttons in step with the table selection. Edit is enabled only when
 * exactly one row is selected, delete when at least one is, and both are disabled when nothing is
 * selected.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.marketing.ClientGroupingClient;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ClientGroupingSelectionListener implements ListSelectionListener {

    final ClientGroupingPanel panel;

    ClientGroupingSelectionListener(ClientGroupingPanel panel) {
        this.panel = panel;
    }

    public void valueChanged(ListSelectionEvent evt) {
        ListSelectionModel lsm = (ListSelectionModel)evt.getSource();

        // getMinSelectionIndex returns -1 when the selection is empty, for example after the last
        // selected row is deselected.
        if (lsm.getMinSelectionIndex() != -1) {
            int[] selectedRows = panel.groupingTable.getSelectedRows();

            List selectedGroups = new ArrayList();

            for (int i = 0; i < selectedRows.length; i++) {
                ClientGroupingClient group = panel.groupingTableModel.getGroupingClientAt(i);
                selectedGroups.add(group);
            }

            // Example: three selected rows give a list of size three, so edit is disabled and
            // delete is enabled.
            panel.editButton.setEnabled(selectedGroups.size() == 1);
            panel.deleteButton.setEnabled(selectedGroups.size() >= 1);

        } else {
            panel.editButton.setEnabled(false);
            panel.deleteButton.setEnabled(false);
        }
    }
}
