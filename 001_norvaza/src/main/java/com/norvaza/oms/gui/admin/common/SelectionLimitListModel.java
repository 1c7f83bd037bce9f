package com.norvaza.oms.gui.admin.common;

import com.norvaza.oms.gui.common.MixedItemTableModel;
import com.norvaza.oms.gui.common.SelectableItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * A table model of selectable items that limits the number of selected items.
 */
@SuppressWarnings("serial")
public class SelectionLimitListModel extends MixedItemTableModel
{
   
   
   /**
    * This stays null until setMaxSelected is called. enforceLimit unboxes it, so it must be set
    * before any item is toggled.
    */
   protected Integer maxSelected;
   
   
   
   /**
    * Instantiates a new selection limit list model.
    */
   public SelectionLimitListModel()
   {
   }
   
   
   /**
    * Instantiates a new selection limit list model.
    *
    * @param theitems the items of the model.
    */
   public SelectionLimitListModel(SelectableItem[] theitems)
   {
      super.setItems(Arrays.asList(theitems));
   }
   
   
   /* (non-Javadoc)
    * @see javax.swing.table.TableModel#getValueAt(int, int)
    */
   @Override
   public Object getValueAt(int rowIndex, int column)
   {
      SelectableItem selected = null;
      // A row outside the item array gives null instead of an exception. The column is ignored, so
      // every column returns the whole item.
      if (rowIndex >= 0 && rowIndex < itemArray.length)
      {
         selected = (SelectableItem)itemArray[rowIndex];
      }
      return selected;
   }
   
   
   /**
    * Sets the max selected.
    * 
    * @param   maxSelected   the maximum number of allowed selections.
    */
   public void setMaxSelected(Integer maxSelected)
   {
      this.maxSelected = maxSelected;
   }
   
   
   /**
    * Enforces the limit on selections.
    * 
    * @param   rowIndex   the index of the enforcing item.
    */
   public void enforceLimit(int rowIndex)
   {
      // Counts the items that are selected after the latest toggle.
      List<SelectableItem> allowedItems  = new ArrayList<SelectableItem>();
      Iterator itemIter = getItems().iterator();
      while (itemIter.hasNext())
      {
         SelectableItem p = (SelectableItem)itemIter.next();
         if (p.getSelected())
         {
            allowedItems.add(p);
         }
      }
      
      // Simply toggle the item we just changed (or else we'll have wrong items!)
      if (allowedItems.size() > maxSelected.intValue() && rowIndex >= 0 && rowIndex < itemArray.length
            && ((SelectableItem)itemArray[rowIndex]).getSelected())
      {
         // Example: with a limit of 2 and two items selected, selecting a third gives a count of
         // 3, so that row is toggled back off. The re-check inside toggleItem then counts 2 and
         // stops.
         toggleItem(rowIndex);
      }
   }
   
   
   /**
    * Toggles the specified item.
    *
    * @param   rowIndex   the item to toggle.
    */
   public void toggleItem(int rowIndex)
   {
      if (items!=null && rowIndex >= 0 && rowIndex < itemArray.length)
      {
         ((SelectableItem)itemArray[rowIndex]).setSelected(!((SelectableItem)itemArray[rowIndex]).getSelected());
         // The limit is checked after the flip so that the new state is counted.
         enforceLimit(rowIndex);
      }
      // The table is refreshed even when the row was out of range and nothing changed.
      refresh();
   }
   
}
