package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.common.editors.ComboBoxCellEditor;

public class UserComboBoxEditor extends ComboBoxCellEditor
{

   /**
    * Table cell editor built from the given cell values. Its edited value is the combo box's
    * current selection cast to User. A null selection passes through, and a selection of any other
    * type throws ClassCastException.
    */
   public UserComboBoxEditor( Object cellValues[] )
   {
      super(cellValues);
   }
   
   @Override
   public Object getCellEditorValue()
   {
       User user = ((User) comboBox.getSelectedItem());

      return user;
   }
}
