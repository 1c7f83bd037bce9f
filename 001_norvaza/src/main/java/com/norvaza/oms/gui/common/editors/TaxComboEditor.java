package com.norvaza.oms.gui.common.editors;

import com.norvaza.oms.common.accounting.Tax;

@SuppressWarnings("unchecked")
public class TaxComboEditor extends ComboBoxCellEditor {
    /*
     * CONSTRUCTOR - Initialize, populate collection with things in array
     */
    public TaxComboEditor(Object[] things) {
        super(things);
    }

    // Methods
    public Object getCellEditorValue() {
        // The cast assumes every item is a Tax; null when nothing is selected.
        return((Tax)comboBox.getSelectedItem());
    }

}


// End of TaxComboEditor.java
