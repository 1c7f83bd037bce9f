package com.norvaza.oms.gui.common;

import java.awt.Component;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * This is a DataGridTable which ensures only certain rows are removable.
 *
 * RemovableRowTableModel should be used as the table model.
 */

public class RemovableRowTable extends DataGridTable {
    /**
     * Called by the cell editor to remove a row.
     *
     * @param row   The row to remove.
     */
    public void removeRowAt(int row) {
        ((RemovableRowTableModel)getModel()).removeClickedRow(row);
    }

    /**
     * Overriden from the DataGridTable to create a special renderer for removeable rows,
     * rather than using the default column renderers.
     */
    @Override
    protected TableCellRenderer createRenderer(int dataType, int row, int column) {
        // Normal renderer.
        TableCellRenderer r = super.createRenderer(dataType, row, column);

        // We append the removable row renderer to the first column if the row is removable.  If the
        // row is not removable, we just leave the normal renderer.
        if (column == 0 && ((TypedTableModel)getModel()).isRowRemovable(row))
            r = new RemovableRowCellEditor(r);
        return r;
     }

     /**
      * Overriden to create a special editor for removeable rows, rather than using the
      * default column editors.
      */
     @Override
     protected TableCellEditor createEditor(TypedTableModel model, int row, int column) {
         // Column 0 of a removable row gets the renderer-editor from createRenderer instead of the
         // default editor; the cast holds because createRenderer returns RemovableRowCellEditor in
         // exactly this case.
         TableCellEditor e = super.createEditor(model, row, column);

         // The model must be a TypedTableModel here; removing rows further needs a
         // RemovableRowTableModel.
         if (column == 0 && ((TypedTableModel)getModel()).isRowRemovable(row))
             e = (RemovableRowCellEditor) createRenderer(model.getCellDataType(row, column), row, column);
         return e;
     }

     /**
      * Overriden so we can mark removable row cells with a highlight background.
      */
     @Override
     public Component prepareEditor(TableCellEditor editor, int row, int column) {
         // For removable rows in column 0 the component is the panel holding the delete button.
         Component c = super.prepareEditor(editor, row, column);

         // Let all removable rows look like they are selected.
         if (column == 0 && ((TypedTableModel)getModel()).isRowRemovable(row))
             c.setBackground(getSelectionBackground());
         return c;
     }
}
