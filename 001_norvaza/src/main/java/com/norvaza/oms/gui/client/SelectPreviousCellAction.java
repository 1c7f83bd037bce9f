package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTable;

/**
 * Runs the stock table action first, then moves the selection back to column 3, wrapping from the
 * first row to the last.
 */
class SelectPreviousCellAction extends AbstractAction
{
    final Action delegate;
    final ClientDetailsTable table;


    SelectPreviousCellAction(final ClientDetailsTable table, final Action delegate)
    {
        this.table = table;
        this.delegate = delegate;
    }

    @Override
    public void actionPerformed(final ActionEvent e)
    {
        // invoke the stock action
        this.delegate.actionPerformed(e);

        // The selection is read after the delegate has run, so the stock action's move is the
        // starting point.
        JTable t = (JTable) e.getSource();

        // calculate row, col
        int rows = t.getRowCount();

        int originalRow = t.getSelectedRow();
        int originalCol = t.getSelectedColumn();

        // If the selection is already in column 3, the loop does not run and that cell stays
        // selected.
        int nextRow = originalRow;
        int nextCol = originalCol;

        while (nextCol != 3) // move back to column 3
        {
            // decrement
            nextCol--;

            // if at start of row, move to previous row
            if (nextCol <= 0)
            {
                nextRow--;

                // if before first row, wrap to last row
                if (nextRow == -1)
                {
                    // rows is a count, so rows - 1 is the index of the last row.
                    nextRow = rows - 1;
                }

                nextCol = 3;
            }
        }

        t.changeSelection(nextRow, nextCol, false, false);

        // edit the selected cell, if possible
        if (t.isCellEditable(nextRow, nextCol))
        {
            t.editCellAt(nextRow, nextCol);
        }
    }
}
