package com.norvaza.oms.gui.common;

import com.norvaza.oms.gui.common.editors.ComboBoxCellEditor;

/**
 * combo editor for enumerations, whose value in the table model represents the enum index, rather than the
 * possible values object
 */
public class IndexedComboEditor extends ComboBoxCellEditor
{

    /**
     * Constructor...
     * 
     * @param items
     *            the possible values of the combo editor
     */
    public IndexedComboEditor(Object[] items)
    {

        // Call the super class constructor
        super(items);
    }

    /**
     * This returns the selected position as a Long, or -1 when nothing is selected. The items
     * array must be in the same order as the enum indexes stored in the model.
     */
    @Override
    public Object getCellEditorValue()
    {

        // Return the index
        return Long.valueOf(comboBox.getSelectedIndex());
    }
}
