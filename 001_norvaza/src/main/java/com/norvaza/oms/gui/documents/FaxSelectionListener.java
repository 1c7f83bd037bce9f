/*
 * Rebuilds the panel's list of selected faxes from the table selection on every change, and sets
 * selectedFax only when exactly one fax is selected.
 */
package com.norvaza.oms.gui.documents;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This class implements the list selection listener.
 *
 *
 */
class FaxSelectionListener implements ListSelectionListener {
    final FaxListPanel panel;

    FaxSelectionListener(FaxListPanel panel) {
        this.panel = panel;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        panel.faxes.clear();
        ListSelectionModel lsm = (ListSelectionModel) e.getSource();

        int minIndex = lsm.getMinSelectionIndex();
        if (minIndex != -1) {
            int[] rows = panel.faxTable.getSelectedRows();
            for (int i = 0; i < rows.length; i++) {
                // Rows go through the row sorter because table rows can differ from model rows
                // when the table is sorted; for example, view row 0 may map to model row 7.
                int modelRow = panel.rowSorter.convertRowIndexToModel(rows[i]);
                panel.faxes.add(panel.tableModel.getFax(modelRow));
            }
        } else {
            panel.faxes.clear();
        }

        // update selected fax document object
        panel.selectedFax = panel.faxes.size() == 1 ? panel.faxes.get(0) : null;
    }
}
