package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import com.norvaza.oms.gui.common.GuiConstants;

/**
 * Runs the stock table action first, then moves the selection to an editable cell and starts
 * editing it there.
 */
class SelectNextCellAction extends AbstractAction
{
    final Action delegate;
    final ClientDetailsTable table;


    SelectNextCellAction(final ClientDetailsTable table, final Action delegate)
    {
        this.table = table;
        this.delegate = delegate;
    }

    @Override
    public void actionPerformed(final ActionEvent e)
    {
        // invoke the stock action
        this.delegate.actionPerformed(e);

        // The selection is read after the delegate has run, so the search starts from wherever the
        // stock action left it.
        JTable t = (JTable) e.getSource();

        // calculate row, col
        int rows = t.getRowCount();
        int cols = t.getColumnCount();
        int originalRow = t.getSelectedRow();
        int originalCol = t.getSelectedColumn();

        int nextRow = originalRow;
        int nextCol = originalCol;

        while (!t.isCellEditable(nextRow, nextCol)) // find the next editable cell
        {
            // increment
            nextCol++;

            // if at end of row, move to next row
            if (nextCol == cols)
            {
                nextCol = 0;
                nextRow++;
            }

            // if at last row, move to first row
            if (nextRow == rows)
            {
                nextRow = 0;
            }

            // skip ahead to column 3 where it is editable (a merge edits columns 1 and 2 only)
                while (nextCol < 3 && t.isCellEditable(nextRow, 3))
                {
                    nextCol++;
                }
        }

        // With both flags false, the old selection is cleared and only this cell is selected.
        t.changeSelection(nextRow, nextCol, false, false);

        // edit the selected cell, if possible
        if (t.isCellEditable(nextRow, nextCol))
        {
            // The editor is fetched before editing starts so that its component can get focus and
            // the text cursor afterwards.
            TableCellEditor ed = t.getCellEditor(nextRow, nextCol);
            t.editCellAt(nextRow, nextCol);

            // Only a DefaultCellEditor exposes its component here, and other editors keep whatever
            // focus editCellAt gives them.
            if (ed instanceof DefaultCellEditor)
            {
                ((DefaultCellEditor) ed).getComponent().requestFocus();
                ((DefaultCellEditor) ed).getComponent().setCursor(GuiConstants.textCursor);
            }
        }
    }
}
