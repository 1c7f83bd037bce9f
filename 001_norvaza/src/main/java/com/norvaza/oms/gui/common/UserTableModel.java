/*
 * Selection-limited list model over SelectableItem entries that reports one fixed data type code
 * for every cell, whatever row and column are asked.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.oms.gui.admin.common.SelectionLimitListModel;

public class UserTableModel extends SelectionLimitListModel
{
   
   public UserTableModel(SelectableItem [] items)
   {
      super(items);
      
     
   }

   @Override
   public int getCellDataType(int row, int column)
   {
      // Same cell data type for every cell
      return 1105;
   }
}
