/*
 * Placeholder DefaultTableModel for the fax usage dialog, where isCellEditable reads a two-entry
 * array that makes both columns read-only.
 */
package com.norvaza.oms.gui.admin;

import javax.swing.table.DefaultTableModel;

class FaxUsageTableModel extends DefaultTableModel {
 
    boolean[] editableColumns = {false, false};

    final FaxUsageDialog dialog;
    
    FaxUsageTableModel(final FaxUsageDialog dialog, 
            Object[][] rowData, Object[] columnNames) {
        super(rowData, columnNames);
        this.dialog = dialog;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return editableColumns[column];
    }     
    
}
