package com.norvaza.oms.gui.browser;

class CustomerBrowserSelectFirstRow implements Runnable {

    final CustomerBrowserSorterListener sorter;

    CustomerBrowserSelectFirstRow(final CustomerBrowserSorterListener sorter) {
        this.sorter = sorter;
    }

    @Override
    public void run() {
        // Row 0 is a view index, so this throws if the view has emptied in the meantime.
        sorter.panel.table.setRowSelectionInterval(0, 0);
        sorter.panel.openButton.requestFocus();
    }
}
