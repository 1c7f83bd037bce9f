package com.norvaza.scheduling.client.ui.filter;

import com.norvaza.scheduling.common.CategoryDisplay;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * <p> The category selection table, displays all categories
 * and their status for filtering. </p>
 */
public class CategoryTable extends JTable
{


  public CategoryTable ()
  {
    super ();
  }


  /**
   * x is the row index and y the column index, in the order JTable passes them.
   */
  public Component prepareRenderer (TableCellRenderer renderer, int x, int y)
  {

    // Colors are set after the super call; the default renderer resets colors on each call, so
    // setting them earlier would not last.
    Component comp = super.prepareRenderer (renderer, x, y);

    // Paint the name cell with the category's own colors, when it has them.
    if (y == CategoryTableModel.NAME_COLUMN)
    {

      CategoryDisplay category = ((CategoryTableModel) this.getModel ()).getDisplayAt (x);
      if (category.getColor () != null)
      {
        comp.setBackground (category.getColor ());
      }

      if (category.getTextColor () != null)
      {
        comp.setForeground (category.getTextColor ());
      }
    }

    return comp;
  }
}
