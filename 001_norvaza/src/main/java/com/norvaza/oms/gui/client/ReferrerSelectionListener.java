/*
 * Keeps the referrer panel's selectedHistory in step with the history table's selection. It reads
 * the lowest selected row, maps it through the panel's row sorter and looks it up in the model.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.common.client.ClientReferralSourceHistory;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Listens for user selection in the referrer history table.
 */
class ReferrerSelectionListener implements ListSelectionListener {

    /**
     * Outer panel reference.
     */
    private final ReferrerPanel panel;

    /**
     * Constructor.
     *
     * @param panel panel instance
     */
    ReferrerSelectionListener(final ReferrerPanel panel) {
        this.panel = panel;
    }

    @Override
    public void valueChanged(final ListSelectionEvent e) {
        ListSelectionModel lsm = (ListSelectionModel) e.getSource();
        int row = lsm.getMinSelectionIndex();
        if (row != -1) {
            // The selection index is in view order, which differs from model order once sorting or
            // filtering applies; for example, view row 0 may be model row 3.
            row = panel.rowSorter.convertRowIndexToModel(row);
            panel.selectedHistory = (ClientReferralSourceHistory) panel.historyModel.getItemAt(row);
        } else {
            panel.selectedHistory = null;
        }
    }
}
