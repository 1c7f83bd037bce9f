/*
 * When a ClientGroupCellEditor stops editing, writes its editor value into the owner table at the
 * row and column fixed at construction. A cancelled edit leaves the table unchanged.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.gui.common.ClientGroupCellEditor;

import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

class TextEditorListener
    implements CellEditorListener
{
    final int row;
    final int column;
    final ClientDetailsTable owner;


    TextEditorListener(final ClientDetailsTable owner, final int row, final int column)
    {
        this.owner = owner;
        this.row = row;
        this.column = column;
    }

    @Override
    public void editingStopped(final ChangeEvent e)
    {
        // The event source must be a ClientGroupCellEditor, or this cast throws.
        final ClientGroupCellEditor editor = (ClientGroupCellEditor) e.getSource();
        this.owner.setValueAt(editor.getEditorValue(), this.row, this.column);
    }

    @Override
    public void editingCanceled(final ChangeEvent e)
    {
        // NOOP
    }
}
