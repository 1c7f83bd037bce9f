/*
 * Edits a cell by choosing a GenericListItem from a combo box and stores only the chosen item's
 * id.
 */
package com.norvaza.oms.gui.common.editor;

import com.norvaza.oms.gui.common.editors.ComboBoxCellEditor;

import com.norvaza.common.GenericListItem;

/**
 * The GenericListItem cell editor
 *
 */
@SuppressWarnings("serial")
public class GenericListItemCellEditor extends ComboBoxCellEditor {

    public GenericListItemCellEditor(Object[] choices, GenericListItem currentGenericListItem ) {
        super(choices);
        // With null, the combo box keeps its default selection.
        if(currentGenericListItem != null){
            comboBox.setSelectedItem(currentGenericListItem);
        }
    }

    @Override
    public Object getCellEditorValue() {
        // Every choice must be a GenericListItem, because the selection is cast before its id is
        // read.
        return ((GenericListItem) comboBox.getSelectedItem()).getItemId();
    }
}
