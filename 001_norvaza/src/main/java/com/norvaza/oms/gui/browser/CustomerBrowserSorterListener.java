/*
 * When a sorter change leaves exactly one visible row, it schedules a task that selects that row
 * and moves focus to the panel's open button.
 */
package com.norvaza.oms.gui.browser;

import javax.swing.SwingUtilities;
import javax.swing.event.RowSorterEvent;
import javax.swing.event.RowSorterListener;

class CustomerBrowserSorterListener implements RowSorterListener {

    final CustomerBrowserPanel panel;

    CustomerBrowserSorterListener(final CustomerBrowserPanel panel) {
        this.panel = panel;
    }

    @Override
    public void sorterChanged(final RowSorterEvent rowSorterEvent) {
        // invokeLater lets the sorter finish updating the view first; the scheduled task checks
        // the row count again because it can change before the task runs.
        if(panel.rowSorter.getViewRowCount() == 1) {
            SwingUtilities.invokeLater(new CustomerBrowserSelectFirstRow(this));
        }
    }
}
