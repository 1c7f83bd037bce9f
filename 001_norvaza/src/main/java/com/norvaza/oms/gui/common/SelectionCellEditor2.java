package com.norvaza.oms.gui.common;

import com.norvaza.common.GenericListItem;

import java.util.List;

import com.norvaza.oms.gui.common.editors.ComboBoxCellEditor;

/**
 * Edits a cell by choosing one of a list of items from a combo box. The chosen item is read with
 * getValue by the listener that writes it back when editing stops.
 */
public class SelectionCellEditor2 extends ComboBoxCellEditor {

    /**
     * @param items    the items to choose from, in the order shown
     * @param editable whether the user may also type a value that is not in the list
     * @param current  the item selected when editing starts; null keeps the first item
     */
    public SelectionCellEditor2(List items, boolean editable, GenericListItem current) {
        super(items != null ? items.toArray() : new Object[0]);
        comboBox.setEditable(editable);
        if (current != null) {
            comboBox.setSelectedItem(current);
        }
    }

    /**
     * The item currently chosen in the combo (or the text typed into an editable combo).
     */
    public Object getValue() {
        return comboBox.getSelectedItem();
    }

    public Object getCellEditorValue() {
        return getValue();
    }
}
