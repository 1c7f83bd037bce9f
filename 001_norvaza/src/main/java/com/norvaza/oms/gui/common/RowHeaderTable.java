/*
 * A disabled, non-focusable single-column table that shows a fixed label beside each row of a
 * source table. It shares the source's selection model and mirrors its row count and row heights,
 * so the rows line up.
 */
package com.norvaza.oms.gui.common;

import javax.swing.JTable;
import javax.swing.table.TableColumn;

public class RowHeaderTable extends JTable
{
    private JTable sourceTable;
    private String[] values;

    public RowHeaderTable(JTable sourceTable, String[] values)
    {
        this.sourceTable = sourceTable;
        this.values = values;

        setFocusable(false);
        setAutoCreateColumnsFromModel(false);
        setSelectionModel(sourceTable.getSelectionModel());

        TableColumn column = new TableColumn();
        column.setHeaderValue("");
        addColumn(column);

        column.setCellRenderer(new ApplicationTableModel());

        setPreferredScrollableViewportSize(getPreferredSize());
        setEnabled(false);
    }

    @Override
    public int getRowCount()
    {
        return sourceTable.getRowCount();
    }

    @Override
    public int getRowHeight(int row)
    {
        return sourceTable.getRowHeight(row);
    }

    @Override
    public Object getValueAt(int row, int column)
    {
        // values needs at least as many entries as the source table has rows; the column index is
        // ignored.
        return values[row];
    }
}
