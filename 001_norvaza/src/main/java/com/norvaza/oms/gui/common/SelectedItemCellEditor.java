package com.norvaza.oms.gui.common;

import com.norvaza.oms.gui.common.editors.ComboBoxCellEditor;

/**
 * A table cell editor whose value is the selected item of its combo-box.
 */

 public class SelectedItemCellEditor extends ComboBoxCellEditor {
     public SelectedItemCellEditor(Object[] items) {
         super(items);
     }

     /**
      * The edited value is the combo-box's selected item object, which can be null when nothing is
      * selected.
      */
     public Object getCellEditorValue() {
         return comboBox.getSelectedItem();
     }
}
