package com.norvaza.oms.gui.common;

import javax.swing.RowFilter;
import javax.swing.table.DefaultTableModel;

class SearchRowFilter extends RowFilter<DefaultTableModel, Object> {
       	final TableSearchFilter tableSearchFilter;
    	SearchRowFilter(TableSearchFilter tableSearchFilter) {
    		this.tableSearchFilter = tableSearchFilter;
    	}
    	
        /**
         * The first column must not be null. Empty search text matches every row, since every
         * string contains "".
         */
        public boolean include(Entry<? extends DefaultTableModel, ? extends Object> entry) {
            //  We want the row if it contains the search text in the first
            //  column.  Search the column without regard to case.
            String value = entry.getValue(0).toString().toLowerCase();
            return value.contains( this.tableSearchFilter.getText().toLowerCase() );
        }
    }
