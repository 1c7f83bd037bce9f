/*
 * Copies a finished combo edit into the table. When a SelectionCellEditor2 stops editing, its
 * value is written to the row and column fixed for this listener at construction. A cancelled edit
 * leaves the table unchanged.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.gui.common.SelectionCellEditor2;

import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

class ComboEditorListener
    implements CellEditorListener
{
    final int row;
    final int column;
    final ClientDetailsTable owner;


    ComboEditorListener(final ClientDetailsTable owner, final int row, final int column)
    {
        this.owner = owner;
        this.row = row;
        this.column = column;
    }

    @Override
    public void editingStopped(final ChangeEvent e)
    {
        // The event source must be a SelectionCellEditor2, or this cast throws.
        final SelectionCellEditor2 editor = (SelectionCellEditor2) e.getSource();
        this.owner.setValueAt(editor.getValue(), this.row, this.column);
    }

    @Override
    public void editingCanceled(final ChangeEvent e)
    {
        // NOOP
    }
}
