/*
 * Combo box cell editor over GenericListItem entries that commits the selected item's id to the
 * table rather than the item itself.
 */
package com.norvaza.oms.gui.common.editors;

import com.norvaza.common.GenericListItem;

public class GenericItemComboEditor extends ComboBoxCellEditor {
    /**
     * CONSTRUCTOR - Initialize, populate collection with items from array
     */
    public GenericItemComboEditor(Object[] things,GenericListItem selectedItem) {
        super(things);
        // This preselection holds until a non-null cell value replaces it when editing starts.
        if  (selectedItem != null)    {
            comboBox.setSelectedItem(selectedItem);
        }
    }

    // Methods
    public Object getCellEditorValue() {
        // Every item must be a GenericListItem and a selection must exist, or the cast or the call
        // fails.
        return(((GenericListItem)comboBox.getSelectedItem()).getItemId());
    }
}
