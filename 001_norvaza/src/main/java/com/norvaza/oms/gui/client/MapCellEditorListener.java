package com.norvaza.oms.gui.client;

import com.norvaza.oms.gui.common.PropertyMapCellEditor;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

/**
 * Writes the properties edited in a PropertyMapCellEditor back to the client details table's
 * cell once editing stops. A cancelled edit changes nothing.
 */
class MapCellEditorListener
    implements CellEditorListener
{
    final int row;
    final int column;
    final ClientDetailsTable owner;

    MapCellEditorListener(final ClientDetailsTable owner, final int row, final int column)
    {
        this.owner = owner;
        this.row = row;
        this.column = column;
    }

    @Override
    public void editingStopped(final ChangeEvent e)
    {
        final PropertyMapCellEditor editor = (PropertyMapCellEditor) e.getSource();
        this.owner.setValueAt(editor.getCellEditorValue(), this.row, this.column);
    }

    @Override
    public void editingCanceled(final ChangeEvent e)
    {
    }
}
