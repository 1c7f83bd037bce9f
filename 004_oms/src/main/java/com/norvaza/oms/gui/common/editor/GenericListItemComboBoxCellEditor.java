package com.norvaza.oms.gui.common.editor;

import com.norvaza.oms.gui.common.editors.ComboBoxCellEditor;

import com.norvaza.common.GenericListItem;

/**
 * This comboBoxCellEditor implementation specifically deals with GenericListItem objects.  The editor value is the whole selected GenericListItem.
 *
 */
@SuppressWarnings("serial")
public class GenericListItemComboBoxCellEditor extends ComboBoxCellEditor {

    public GenericListItemComboBoxCellEditor(Object[] choices) {
        super(choices);
    }

    @Override
    public Object getCellEditorValue() {
        // Returns the whole item, or null if nothing is selected. A choice that is not a
        // GenericListItem throws ClassCastException.
        return (GenericListItem) comboBox.getSelectedItem();
    }
}
