package com.norvaza.oms.gui.client;

import com.norvaza.oms.gui.common.SelectionCellEditor2;

import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

/**
 * Row and column listener.
 */
class RowColumnValueListener implements CellEditorListener {

    /**
     * Row being monitored.
     */
    private final int row;

    /**
     * Column being monitored.
     */
    private final int column;

    /**
     * Client details table.
     */
    private final ClientDetailsTable tableModel;

    /**
     * Constructor.
     *
     * @param comp   the client details table
     * @param row    row
     * @param column column
     */
    RowColumnValueListener(final ClientDetailsTable comp, final int row, final int column) {
        this.tableModel = comp;
        this.row = row;
        this.column = column;
    }

    /**
     * Row and column are fixed when the listener is created, so the value always goes to that
     * cell.
     */
    @Override
    public void editingStopped(final ChangeEvent e) {
        // The event source must be a SelectionCellEditor2; any other editor throws
        // ClassCastException.
        SelectionCellEditor2 editor = (SelectionCellEditor2) e.getSource();
        tableModel.setValueAt(editor.getValue(), row, column);
    }

    /**
     * Cancelling writes nothing, so the cell keeps its previous value.
     */
    @Override
    public void editingCanceled(final ChangeEvent e) {

    }
}
