package com.norvaza.oms.gui.common.editors;

import java.util.ResourceBundle;

/**
 * Table cell editor that uses a combo box to allow the choice of side.
 */
@SuppressWarnings("unchecked")
public class SideComboEditor extends ComboBoxCellEditor {
    // Instance variables
    private ResourceBundle bundle;

    /**
     * CONSTRUCTOR - Initialize and populate collection from the 'things' parameter
     * @param things
     * @param bundle 
     */
    public SideComboEditor(Object[] things, ResourceBundle bundle) {
        // Items are matched against the bundle's SIDE_0 and SIDE_1 strings by exact text, so the
        // labels passed in must be those same strings.
        super(things);
        this.bundle = bundle;
    }

    // Methods
    public Object getCellEditorValue() {
        // 3 unless the selection matches SIDE_0 or SIDE_1
        int rValue = 3;
        // Assumes String items and a current selection.
        String value = (String) comboBox.getSelectedItem();
        if (value.equals(bundle.getString("SIDE_0"))) {
            rValue = 0;
        } else if (  value.equals(  bundle.getString("SIDE_1"))     ) {
            rValue = 1;
        }
        return Integer.valueOf(rValue);
    }

}


// End of SideComboEditor.java
