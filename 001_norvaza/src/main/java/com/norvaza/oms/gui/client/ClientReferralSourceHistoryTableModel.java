/*
 * Shows a client's referral-source history in a two-column Swing table: the date of each change,
 * and the history entry itself. setData copies the collection into an array in iteration order,
 * and refresh fires a full data change so the table reads the array again.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.common.client.ClientReferralSourceHistory;
import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.util.Collection;
import java.util.ResourceBundle;
import java.util.Vector;

public class ClientReferralSourceHistoryTableModel extends TypedTableModel
{
  //Column definitions
  public static final int dateColumn = 0;
  public static final int referralSourceColumn = 1;

  private static int[] columnWidths = new int[] { 110, 300};

  private Vector columnLabels;
  private Object[] rows;
  private GlobalSettings settings = OMSClient.getGlobalSettings();

  public ClientReferralSourceHistoryTableModel( ResourceBundle bundle)
  {
    columnLabels = new Vector();
    columnLabels.add(bundle.getString( "DATE_COLUMN_LABEL"));
    columnLabels.add(bundle.getString( "REFERRAL_SOURCE_COLUMN_LABEL"));

    setDataVector(null, columnLabels.toArray());
    // Fires an initial data change. rows is still null at this point, so the table starts empty.
    refresh();
  }

  public void setData(Collection histories)
  {
    // This replaces any earlier rows, and no sorting is done.
    rows = histories.toArray();
    refresh();
  }

  public int getRowCount()
  {
    return (rows != null ? rows.length : 0);
  }

  public Object getValueAt(int rowIndex, int columnIndex)
  {
    Object value = null;

    if (rows != null)
    {
      ClientReferralSourceHistory history = (ClientReferralSourceHistory)rows[rowIndex];

      switch (columnIndex)
      {
        case dateColumn:
          value = history.getClientReferralSourceDate();
          break;
        case referralSourceColumn:
          // The referral column returns the whole history object, and its cell type code comes
          // from getCellDataType.
          value = history;
          break;
      }
    }
    return value;
  }

  public void refresh()
  {
    fireTableDataChanged();
  }

  public int getCellDataType(int rowIndex, int columnIndex)
  {
    int dataType = 0;

    switch (columnIndex)
    {
      case dateColumn:
      {
        dataType = 1018;
        break;
      }
      case referralSourceColumn:
      {
        dataType = 1073;
        break;
      }
    }

    return dataType;
  }


  public int[] getColumnWidths()
  {
    return columnWidths;
  }

  /* (non-Javadoc)
   * @see com.norvaza.oms.gui.common.TypedTableModel#getItemAt(int)
   */
  public Object getItemAt(int rowIndex)
  {
    Object value = null;

    // The index is bounds checked, so any index outside the rows returns null.
    if (rows != null && rowIndex >= 0 && rowIndex < rows.length)
    {
      value = rows[rowIndex];
    }

    return value;
  }
}
