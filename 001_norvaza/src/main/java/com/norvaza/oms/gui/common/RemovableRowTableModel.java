package com.norvaza.oms.gui.common;

/**
 * This is a TypedTableModel whose rows can be removed.
 *
 * Clients specify which rows can be removed with the isRowRemovable method
 * and remove them by overriding the removeClickedRow method.
 */

public abstract class RemovableRowTableModel extends TypedTableModel {
    /**
     * Removes the row whose remove button was clicked.
     *
     * @param row   The model row to remove.
     */
    public abstract void removeClickedRow(int row);
}
