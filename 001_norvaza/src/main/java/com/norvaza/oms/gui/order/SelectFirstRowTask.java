/*
 * Runs later on the event thread to select the pricing table's first view row, reaching the table
 * through the listener's panel.
 */
package com.norvaza.oms.gui.order;

class SelectFirstRowTask implements Runnable {

    final PricingSorterListener panel;

    SelectFirstRowTask(PricingSorterListener p) {
        panel = p;
    }

    /**
     * Selects the first row in the table.
     */
    @Override
    public void run() {
        // The table may have been emptied before this runs, and selecting row 0 would then throw.
        if (panel.panel.table.getRowCount() == 0) {
            return;
        }
        panel.panel.table.setRowSelectionInterval(0, 0);
    }
}
