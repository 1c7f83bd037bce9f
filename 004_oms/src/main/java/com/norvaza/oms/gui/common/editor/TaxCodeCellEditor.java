/*
 * Edits a table cell by picking one of the given tax code objects in a combo box and returns the
 * chosen item as the cell value.
 */
package com.norvaza.oms.gui.common.editor;

import com.norvaza.oms.gui.common.editors.ComboBoxCellEditor;

import com.norvaza.oms.common.accounting.TaxCode;

public class TaxCodeCellEditor extends ComboBoxCellEditor {
    /**
     * Constructor for TaxCodeCellEditor.
     *
     * @param taxCodes
     */
    public TaxCodeCellEditor(Object[] taxCodes) {
        super(taxCodes);
    }

    /* (non-Javadoc)
     * @see javax.swing.CellEditor#getCellEditorValue()
     */
    public Object getCellEditorValue() {
        // A null selection returns null; a non-TaxCode item throws ClassCastException.
        return (TaxCode) comboBox.getSelectedItem();
    }
}
