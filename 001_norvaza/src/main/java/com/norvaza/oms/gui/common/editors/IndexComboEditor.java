package com.norvaza.oms.gui.common.editors;

@SuppressWarnings("unchecked")
public class IndexComboEditor extends ComboBoxCellEditor {
    /**
     * CONSTRUCTOR - Initialize, populate collection with items from array
     */
    public IndexComboEditor(Object[] things) {
        super(things);
    }

    // Methods
    public Object getCellEditorValue() {
        // Returns the position of the choice, not the item itself; -1 when nothing is selected.
        return Integer.valueOf(comboBox.getSelectedIndex());
    }

}


// End of IndexComboEditor.java
