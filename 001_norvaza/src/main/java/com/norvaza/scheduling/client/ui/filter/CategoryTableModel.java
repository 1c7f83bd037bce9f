/*
 * Serves a list of CategoryDisplay objects to a JTable as two columns: the category name and a
 * Boolean Displayed flag, which is the only editable cell. setRows sorts the supplied list in
 * place and snapshots it into sortedRows, which every row lookup indexes. Row lookups therefore
 * see changes to the list only after setRows runs again. Checkbox edits go straight to
 * CategoryDisplay.setDisplayed.
 */
package com.norvaza.scheduling.client.ui.filter;

import com.norvaza.scheduling.common.CategoryDisplay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * <p> Handles the interaction between the category table and the
 * category entities in the session. </p>
 */
public class CategoryTableModel extends DefaultTableModel
{

  public static final int NAME_COLUMN = 0;
  public static final int DISPLAYED_COLUMN = 1;

  private Vector<String> columnNames;

  private List rows = new ArrayList ();
  private Object[] sortedRows;

  /**
   * Indexed by the column constants and read by CategoryFilterPanel when it sizes columns.
   */
  public static int[] columnWidths;

  static
  {
    columnWidths = new int[2];
    columnWidths[NAME_COLUMN] = 200;
    columnWidths[DISPLAYED_COLUMN] = 20;
  }


  public CategoryTableModel ()
  {
    super ();

    columnNames = new Vector<String> ();
    columnNames.add ("Name"); // todo: localize
    columnNames.add ("Displayed"); // todo: localize
    // Gives the inherited model its two column names; row data comes from the overrides below, not
    // from the inherited data vector.
    setDataVector ((Object[][]) null, columnNames.toArray ());

  }

  public int getRowCount ()
  {
    // Counts the live list, while cell values come from the sortedRows snapshot.
    return rows != null ? rows.size () : 0;
  }


  protected void refreshRows ()
  {

    if ((rows != null) && (rows.size () > 0))
    {
      // Elements must be mutually Comparable, or Collections.sort throws ClassCastException;
      // sorting also reorders the caller's list, since rows is that same object.
      Collections.sort (rows);
      sortedRows = rows.toArray ();
    }
    else
    {
      sortedRows = null;
    }

    fireTableDataChanged ();
  }


  public Class getColumnClass (int column)
  {
    Class cellClass;

    switch (column)
    {
      case NAME_COLUMN:
        cellClass = Object.class;
        break;

      case DISPLAYED_COLUMN:
        // The Boolean class makes JTable render and edit this column with its default checkbox.
        cellClass = Boolean.class;
        break;
      default:
        cellClass = Object.class;
        break;
    }

    return cellClass;
  }


  public Object getValueAt (int rowIndex, int columnIndex)
  {

    Object value = null;

    // Every cell is null while rows is empty, which avoids indexing a null sortedRows.
    if (rows.size () > 0)
    { // todo: figure out why getValueAt is being hit before data is passed in

      CategoryDisplay category = (CategoryDisplay) sortedRows[rowIndex];

      switch (columnIndex)
      {
        case NAME_COLUMN:
          value = category.getCategoryDisplayName ();
          break;

        case DISPLAYED_COLUMN:
          value = new Boolean (category.isDisplayed ());
          break;

      }
    }

    return value;
  }

  public CategoryDisplay getDisplayAt (int rowIndex)
  {
    return (CategoryDisplay) sortedRows[rowIndex];
  }

  public void setValueAt (Object value, int rowIndex, int columnIndex)
  {

    // Editing reaches this only for the Displayed column, where the value is the checkbox's
    // Boolean; no table event is fired here.
    CategoryDisplay category = (CategoryDisplay) sortedRows[rowIndex];
    Boolean b = (Boolean) value;
    category.setDisplayed (b.booleanValue ());

  }

  public List getRows ()
  {
    return rows;
  }

  public void setRows (List newRows)
  {
    this.rows = newRows;
    refreshRows ();
  }

  public boolean isCellEditable (int row, int column)
  {
    boolean result = false;

    switch (column)
    {
      case DISPLAYED_COLUMN:
        result = true;
        break;
    }

    return result;
  }

}
