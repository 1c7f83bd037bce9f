package com.norvaza.oms.gui.common.editor;

import com.norvaza.oms.gui.common.editors.ComboBoxCellEditor;

/**
 * Combo box cell editor table.  This class returns the selected index of
 * the combo box.
 *
 */
public class SelectedIndexComboBoxCellEditor extends ComboBoxCellEditor {
    /**
     * Constructor for SelectedIndexComboBoxCellEditor.
     *
     * @param words
     */
    public SelectedIndexComboBoxCellEditor(Object[] words) {
        super(words);
    }

    /* (non-Javadoc)
     * @see javax.swing.CellEditor#getCellEditorValue()
     */
    public Object getCellEditorValue() {
        // Autoboxed to an Integer; JComboBox returns -1 when nothing is selected.
        return comboBox.getSelectedIndex();
    }
}
