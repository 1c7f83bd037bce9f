/*
 * Keeps the panel's selected update, detail table and action buttons in step with the update
 * table's selection. A single selected row loads that update's changed items and sets the buttons
 * from its status. Any other count clears the selected update and the detail rows.
 */
package com.norvaza.oms.gui.pricingupdate;

import com.norvaza.oms.pricingupdate.PricingUpdate;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class PricingUpdateSelectionListener implements ListSelectionListener {

    final PricingUpdatePanel panel;

    PricingUpdateSelectionListener(PricingUpdatePanel theAdaptee) {
        panel = theAdaptee;
    }

    public void valueChanged(ListSelectionEvent e) {
        // Only a single selected row is handled here; with several rows the else branch runs, and
        // the check below leaves both buttons as they were.
        if (panel.updateTable.getSelectedRowCount() == 1) {
            int index = ((ListSelectionModel)e.getSource()).getMinSelectionIndex();
            // The sorter may reorder or filter rows, so the view index is mapped to the model
            // index before the model is asked for the item.
            index = panel.updateRowSorter.convertRowIndexToModel(index);
            Object o = panel.updateTableModel.getItemAt(index);
            if ( o instanceof PricingUpdate ) {
                PricingUpdate selectedItem = (PricingUpdate) o;

                panel.selectedUpdate = selectedItem;
                panel.detailTableModel.setItems(selectedItem.getUpdatedItems());
                panel.applyButton.setEnabled(selectedItem.isPending());
                panel.deleteButton.setEnabled(selectedItem.isPending() || selectedItem.isDeleted());
                // Status 3 labels the button for reactivation; every other status keeps the delete
                // label.
                panel.deleteButton.setText(PricingUpdatePanel.labels.getString((panel.selectedUpdate != null && panel.selectedUpdate.getStatusId() == 3) ? "REACTIVATE_BUTTON" : "DELETE_UPDATES_BUTTON"));
            }
        }
        else {
            panel.selectedUpdate = null;
            panel.detailTableModel.setItems(null);
        }

        // With nothing selected at all, neither button can act, so both are disabled.
        if (panel.updateTable.getSelectedRowCount() < 1) {
            panel.applyButton.setEnabled(false);
            panel.deleteButton.setEnabled(false);
        }
    }
}
