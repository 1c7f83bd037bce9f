/*
 * Combo box cell editor that commits the selected GenericListItem itself, not its id, to the table
 * model.
 */
package com.norvaza.oms.gui.common.editors;

import com.norvaza.common.GenericListItem;

public class GenericItemComboEditor2 extends ComboBoxCellEditor {
    public GenericItemComboEditor2(Object[] items) {
        super(items);
        
    }

    // Methods
    public Object getCellEditorValue() {
        return((GenericListItem)comboBox.getSelectedItem());
    }
}


// End of GenericItemComboEditor2.java
