/*
 * A read-only table model with one column of terminal names. setTerminals stores the array and
 * fires a data change, so the table and its sorter read the rows again. Each row's value is the
 * name at that index, whatever the column. Without an array the model still reports one row, and
 * that row reads as null.
 */
package com.norvaza.oms.gui.admin.payment;

import com.norvaza.oms.gui.common.TypedTableModel;

import java.util.ResourceBundle;
import java.util.Vector;

public class TerminalTableModel extends TypedTableModel {
    public static final int TERMINAL_COLUMN = 0;

    private final Vector columnNames;
    protected String[] terminals;
    private final ResourceBundle bundle;

    public TerminalTableModel(ResourceBundle bundle) {
        this.bundle = bundle;

        //set the column headers
        columnNames = new Vector();
        columnNames.add(this.bundle.getString("TERMINALS_LABEL"));

        // Sets only the header; rows come from the terminals array.
        setDataVector((Object[][]) null, columnNames.toArray());
        fireTableDataChanged();
    }

    public void setTerminals(String[] terminals) {
        this.terminals = terminals;
        fireTableDataChanged(); //redraw the table
    }

    public Object getItemAt(final int row) {
        Object object = null;

        // Guards against a missing array and against out-of-range rows, returning null for them.
        if (terminals != null && row >= 0 && row < terminals.length) {
            object = terminals[row];
        }

        return object;
    }

    public int getRowCount() {
        // Reports one row when no terminals are set.
        return (terminals != null) ? terminals.length : 1;
    }

    public Object getValueAt(final int row, int column) {
        Object value = getItemAt(row);

        return value;
    }

    public boolean isCellEditable(final int row, final int column) {
        return false;
    }

    /**
     * Edits are ignored; isCellEditable already blocks them.
     */
    public void setValueAt(Object aValue, int row, int column) {
    }

    @Override
    public int getCellDataType(final int row, final int col) {
        // The same type code, 0, for every cell.
        final int dataType = 0;

        return dataType;
    }
}
