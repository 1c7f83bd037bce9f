/*
 * Keeps the browser panel's selected order, and its details and print buttons, in step with the
 * order table's selection. Only the lowest selected row counts when several rows are selected.
 */
package com.norvaza.oms.gui.order;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class StockOrderSelectionListener implements ListSelectionListener {
    final StockOrderBrowserPanel browserPanel;

    StockOrderSelectionListener(StockOrderBrowserPanel browserPanel) {
        this.browserPanel = browserPanel;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        ListSelectionModel lsm = (ListSelectionModel) e.getSource();
        int minIndex = lsm.getMinSelectionIndex();

        if(minIndex != -1) {
            // The selection index is a view row, so it is converted through rowSorter to a model
            // row; after sorting, view row 0 may be model row 5.
            int modelIndex = this.browserPanel.rowSorter.convertRowIndexToModel(minIndex);
            this.browserPanel.selectedOrder = this.browserPanel.orderModel.getOrderAt(modelIndex);
            this.browserPanel.detailsButton.setEnabled(true);
            this.browserPanel.printButton.setEnabled(true);
        } else { // Nothing is selected.
            this.browserPanel.detailsButton.setEnabled(false);
            this.browserPanel.printButton.setEnabled(false);
            this.browserPanel.selectedOrder = null;
        }
    }
}
