package com.norvaza.oms.gui.browser;

class CustomerBrowserSelectFirstRow implements Runnable {

    final CustomerBrowserSorterListener sorter;

    CustomerBrowserSelectFirstRow(final CustomerBrowserSorterListener sorter) {
        this.sorter = sorter;
    }

    @Override
    public void run() {
        // Row 0 is a view index, so select it only if the view has not emptied in the meantime.
        if (sorter.panel.table.getRowCount() > 0) {
            sorter.panel.table.setRowSelectionInterval(0, 0);
        }
        sorter.panel.openButton.requestFocus();
    }
}
