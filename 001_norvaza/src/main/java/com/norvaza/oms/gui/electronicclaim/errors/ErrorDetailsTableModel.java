/*
 * Shows a map of field names to error text as a read-only two-column table. The constructor copies
 * the map into a key-sorted TreeMap. It then fills a String array whose size comes from the entry
 * count, and getValueAt serves cells from that array. Every cell reports data type 0, and the
 * column widths are fixed.
 */
package com.norvaza.oms.gui.electronicclaim.errors;

import com.norvaza.oms.gui.common.TypedTableModel;

import java.util.Collection;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.Vector;

public class ErrorDetailsTableModel
    extends TypedTableModel {

  public static final int FIELD_NAME_COLUMN = 0;
  public static final int ERROR_DETAILS_COLUMN = 1;
  /**
   * These widths are in column order: field name, then error details.
   */
  protected static int[] COLUMN_WIDTHS = new int[]{ 400, 300 };

  protected Collection entryCollection;
  protected Map<String, String> entries;
  protected String[][] rows;
  protected Vector columnNames = new Vector();

  public ErrorDetailsTableModel(ResourceBundle labels, Map<String, String> entries) {
    columnNames.add(labels.getString("FIELD_NAME_COLUMN_LABEL"));
    columnNames.add(labels.getString("ERROR_DETAILS_COLUMN_LABEL"));
    // No data is passed, only the column headers. Because entries is still null at this point,
    // getRowCount returns 0 here.
    setDataVector((Object[][]) null, columnNames.toArray());
    SortedMap<String, String> sorted = new TreeMap<String, String>();
    // TreeMap orders keys by String natural order. For example, "Zip" sorts before "address"
    // because uppercase letters come before lowercase.
    sorted.putAll(entries);
    this.entries = sorted;
    // entries must be assigned before this line, because getRowCount reads it to size the array.
    rows = new String[getRowCount()][getColumnCount()];
    populateRows();
  }

  @Override
  public int[] getColumnWidths() {
    return COLUMN_WIDTHS;
  }

  @Override
  public int getRowCount() {
    return (entries != null) ? entries.size() : 0;
  }

  @Override
  public Object getValueAt(int row, int column) {
    Object vo = null;

    // An empty map gives a zero-length array, so this returns null and no index is read.
    if ((entries != null) && (rows.length > 0)) {
      switch (column) {
        case FIELD_NAME_COLUMN:
          vo = rows[row][column];
          break;
        case ERROR_DETAILS_COLUMN:
          vo = rows[row][column];
      }
    }
    return vo;
  }

  @Override
  public boolean isCellEditable(int rowIndex, int columnIndex) {
    return false;
  }

  protected void populateRows() {
    if (entries != null) {
      int i = 0;
      for (Map.Entry<String, String> e : entries.entrySet()) {
        String[] details = e.getKey().split("::");
        rows[i][FIELD_NAME_COLUMN] = String.valueOf(e.getKey());
        rows[i][ERROR_DETAILS_COLUMN] = String.valueOf(e.getValue());
        i++;
      }
    }
    // The event tells attached views to re-read the rows.
    fireTableDataChanged();
  }

  @Override
  public int getCellDataType(int i, int i1) {
    return 0;
  }
}
