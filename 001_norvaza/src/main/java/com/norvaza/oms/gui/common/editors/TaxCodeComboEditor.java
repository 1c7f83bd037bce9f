package com.norvaza.oms.gui.common.editors;

import com.norvaza.oms.common.accounting.TaxCode;

@SuppressWarnings("unchecked")
public class TaxCodeComboEditor extends ComboBoxCellEditor {
    /*
     * CONSTRUCTOR - Initialize, populate collection with things in array
     */
    public TaxCodeComboEditor(Object[] things) {
        super(things);
    }

    // Methods
    public Object getCellEditorValue() {
        // The cast assumes every item is a TaxCode; null when nothing is selected.
        return((TaxCode)comboBox.getSelectedItem());
    }

}


// End of TaxCodeComboEditor.java
