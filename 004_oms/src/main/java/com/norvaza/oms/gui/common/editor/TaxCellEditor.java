/*
 * Edits a table cell by picking one of the given tax objects in a combo box and returns the chosen
 * item itself.
 */
package com.norvaza.oms.gui.common.editor;

import com.norvaza.oms.gui.common.editors.ComboBoxCellEditor;

import com.norvaza.oms.common.accounting.Tax;

public class TaxCellEditor extends ComboBoxCellEditor {
    /**
     * Constructor for TaxCellEditor.
     *
     * @param tax
     */
    public TaxCellEditor(Object[] tax) {
        super(tax);
    }

    /* (non-Javadoc)
     * @see javax.swing.CellEditor#getCellEditorValue()
     */
    public Object getCellEditorValue() {
        // A null selection returns null; a non-Tax item throws ClassCastException.
        return (Tax) comboBox.getSelectedItem();
    }
}
