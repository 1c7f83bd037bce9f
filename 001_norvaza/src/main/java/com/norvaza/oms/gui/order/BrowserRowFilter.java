/*
 * Decides which rows of the browser table stay visible by matching the panel's search text,
 * ignoring case, against a string built from the row's cells.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.order.StockOrder;

import javax.swing.RowFilter;
import javax.swing.table.DefaultTableModel;

/**
 * Filter calls fire after the search text field receives input.
 */
class BrowserRowFilter extends RowFilter<DefaultTableModel, Object> {

    final StockOrderBrowserPanel panel;

    BrowserRowFilter(StockOrderBrowserPanel p) {
        panel = p;
    }

    @Override
    public boolean include(Entry<? extends DefaultTableModel, ? extends Object> entry) {
        boolean shouldInclude = false;
        // The row is hidden when the entry is null or its second cell is null.
        if ((entry != null) && (entry.getValue(1) != null)) {
            String toCheck;
            if (entry.getValue(1) instanceof StockOrder) {
                StockOrder order = (StockOrder) entry.getValue(1);
                // Joins cell 0, the order id, cells 2 and 3 when they are not null, and cells 4 to
                // 6, with no separator, so a match may span two cells. For example, cell "A" and
                // order id 12 give "A12", which the search "a1" matches.
                toCheck = entry.getValue(0).toString() + String.valueOf(order.getOrderId())
                        + (entry.getValue(2) != null ? entry.getValue(2).toString() : "")
                        + (entry.getValue(3) != null ? entry.getValue(3).toString() : "")
                        + entry.getValue(4).toString()
                        + entry.getValue(5).toString()
                        + entry.getValue(6).toString();
            } else {
                toCheck = entry.getValue(1).toString();
            }
            // An empty search text is contained in any string, so it shows every row that reaches
            // this check.
            shouldInclude = toCheck.toUpperCase().contains(panel.searchField.getText().toUpperCase());
        }

        return shouldInclude;
    }
}
