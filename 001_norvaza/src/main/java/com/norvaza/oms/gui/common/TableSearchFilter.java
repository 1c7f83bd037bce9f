/*
 * Search field that filters a table through its TableRowSorter. Each text change hands the filter
 * to the sorter again, so it re-filters against the current text. The default SearchRowFilter
 * keeps rows whose first column contains the text, ignoring case.
 */
package com.norvaza.oms.gui.common;

import javax.swing.ImageIcon;
import javax.swing.RowFilter;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

public class TableSearchFilter extends SearchTextField {
    private TableRowSorter rowSorter = null;
    private RowFilter<DefaultTableModel, Object> rowFilter = null;
    
    public TableSearchFilter() {
        super();
    }
    
    public TableSearchFilter(TableRowSorter sorter, ImageIcon leadingIcon, ImageIcon trailingIcon) {
        super(leadingIcon, trailingIcon);
        this.rowSorter = sorter;
        rowFilter = new SearchRowFilter(this);
    }
    
    @Override
    public void fireSearchTextChanged() {
        // Does nothing until a sorter is set.
        if (rowSorter != null) {
            rowSorter.setRowFilter(rowFilter);
        }
    }
    
    public void setRowSorter(TableRowSorter sorter) {
        this.rowSorter = sorter;
    }
    
    public void setRowFilter(RowFilter<DefaultTableModel, Object> rowFilter) {
        this.rowFilter = rowFilter;
    }
}
