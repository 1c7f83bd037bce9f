/*
 * Keeps the panel's selectedRepairOrder in step with the repair table's row selection.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.order.RepairOrder;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectedOrderListener implements ListSelectionListener {
    final RepairDetailsPanel panel;

    SelectedOrderListener(final RepairDetailsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void valueChanged(final ListSelectionEvent event) {
        // The event source must be the ListSelectionModel. getMinSelectionIndex gives -1 for an
        // empty selection, and the lowest row when several are selected.
        final int selectedIndex = ((ListSelectionModel) event.getSource()).getMinSelectionIndex();
        // getItemAt also gives null for an index outside the model's rows.
        panel.selectedRepairOrder = selectedIndex != -1 ?
                (RepairOrder) panel.repairItemsModel.getItemAt(selectedIndex) : null;
    }
}
