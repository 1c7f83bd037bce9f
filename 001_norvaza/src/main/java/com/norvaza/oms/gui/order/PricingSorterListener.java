/*
 * After each sorter change, it checks whether exactly one row remains visible in the pricing
 * table. If so, it queues a task on the event thread to select that row.
 */
package com.norvaza.oms.gui.order;

import javax.swing.SwingUtilities;
import javax.swing.event.RowSorterEvent;
import javax.swing.event.RowSorterListener;

class PricingSorterListener implements RowSorterListener {

    final SaleablePricingTablePanel panel;

    PricingSorterListener(SaleablePricingTablePanel p) {
        panel = p;
    }

    @Override
    public void sorterChanged(RowSorterEvent e) {
        // invokeLater defers the selection until the sorter has finished updating the view.
        if (panel.rowSorter.getViewRowCount() == 1) {
            SwingUtilities.invokeLater(new SelectFirstRowTask(this));
        }
    }
}
