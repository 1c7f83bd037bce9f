/*
 * Backs a Swing table of a client's aids. setAids stores the collection together with a sorted
 * array copy, and the row, value and item lookups all read that array. Most cells return the whole
 * ClientAid, so the table's renderers decide what to show; the order status cell wraps the aid in
 * an AidOrderInformation. Only the model column reports itself editable, and setValueAt discards
 * edits, so an editor there can respond to the user but never changes the data.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.order.AidOrderInformation;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.beans.PropertyChangeListener;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Table model for client aids.
 */
public class ClientAidTableModel2 extends TypedTableModel
{
  /**
   * These are model indexes. A view whose columns have been reordered must convert them, as the
   * aids panel mouse listeners do.
   */
  public static final int modelColumn = 0;
  public static final int batteryNotesColumn = 1;
  public static final int purchaseDateAgeColumn = 2;
  public static final int dateColumn = 3;
  public static final int orderStatusColumn = 4;

  private Vector columnLabels;
  private Collection aids;
  private Object[] rows;
  private GlobalSettings settings;
  private String[] sideLabels;
  private SimpleDateFormat dateFormat;
  private ResourceBundle bundle;
  private Calendar calendar;
  protected PropertyChangeListener propertyChangeListener;

  /**
   * This array is static, so every instance returns the same array from getColumnWidths, and
   * changing an element changes it for every table using this model.
   */
  protected static int[] columnWidths = new int[]{210, 160, 60, 190, 60};

  /**
   * Constructor
   *
   * @param bundle the resource bundle for translations
   */
  public ClientAidTableModel2(ResourceBundle bundle, PropertyChangeListener propertyChangeListener)
  {
    this.bundle = bundle;
    this.propertyChangeListener = propertyChangeListener;

    settings = OMSClient.getGlobalSettings();

    dateFormat = new SimpleDateFormat(bundle.getString("CLIENT_AID_STATE_DATE_FORMAT"));
    // The date pattern comes from the bundle. The clinic time zone replaces the default only when
    // settings exist and supply a zone, and the calendar then follows the same zone.
    if (settings != null && settings.getClinicTimeZone() != null)
    {
      dateFormat.setTimeZone(settings.getClinicTimeZone());
    }
    calendar = new GregorianCalendar();
    calendar.setTimeZone(dateFormat.getTimeZone());

    sideLabels = new String[2];
    sideLabels[0] = bundle.getString("LEFT_LABEL");
    sideLabels[1] = bundle.getString("RIGHT_LABEL");

    columnLabels = new Vector();
    columnLabels.add(bundle.getString("MODEL_COLUMN_LABEL"));
    columnLabels.add(bundle.getString("BATTERY_COLOR_NOTES_COLUMN_LABEL"));
    columnLabels.add(bundle.getString("PURCHASE_DATE_AGE_COLUMN_LABEL"));
    columnLabels.add(bundle.getString("DATE_COLUMN_LABEL"));
    columnLabels.add(bundle.getString("ORDER_STATUS_COLUMN_LABEL"));

    // Only the column labels are registered. No rows go into the base class's data vector, because
    // the overrides below read from the rows array instead.
    setDataVector(null, columnLabels.toArray());
  }

  /**
   * Gets the number of rows in the table model
   *
   * @return int the number of rows
   */
  public int getRowCount()
  {
    // setAids fills rows whenever it receives a non-null collection, so a null aids collection
    // reports zero rows.
    return (aids != null ? rows.length : 0);
  }

  /* (non-Javadoc)
   * @see javax.swing.table.TableModel#getValueAt(int, int)
   */
  public Object getValueAt(int rowIndex, int columnIndex)
  {
    Object value = null;

    if (rows != null)
    {
      // Unlike getAidAt, this makes no range check, so rowIndex must be below getRowCount.
      ClientAid aid = (ClientAid) rows[rowIndex];

      switch (columnIndex)
      {
        case modelColumn:
          // The first four columns all return the aid itself. Each of them still reports its own
          // code from getCellDataType.
          value = aid;
          break;
        case batteryNotesColumn:
          value = aid;
          break;
        case purchaseDateAgeColumn:
          value = aid;
          break;
        case dateColumn:
          value = aid;
          break;
        case orderStatusColumn:
          // A new AidOrderInformation is built on every read, so two reads of the same cell return
          // different objects.
          AidOrderInformation aidOrderInformation = new AidOrderInformation();
          aidOrderInformation.setClientAid(aid);
          value = aidOrderInformation;
          break;
      }
    }
    return value;
  }

  public ClientAid getAidAt(int rowIndex)
  {
    ClientAid aid = null;

    // Returns null for a negative or too-large index, such as -1 from an empty selection, and also
    // before any aids are set.
    if (aids != null && rowIndex >= 0 && rowIndex < rows.length)
    {
      aid = (ClientAid) rows[rowIndex];
    }

    return aid;
  }

  /* (non-Javadoc)
   * @see javax.swing.table.TableModel#isCellEditable(int, int)
   */
  public boolean isCellEditable(int rowIndex, int columnIndex)
  {
    // Only cells in the model column accept an editor. Together with the empty setValueAt below,
    // this means an edit never changes the aids.
    return columnIndex == modelColumn;
  }

  /* (non-Javadoc)
   * @see javax.swing.table.TableModel#setValueAt(java.lang.Object, int, int)
   */
  public void setValueAt(Object value, int row, int col)
  {
    // edited values are not stored in the model
  }

  public Collection getAids()
  {
    return aids;
  }

  public void setAids(Collection aids)
  {
    this.aids = aids;

    if (aids != null)
    {
      rows = aids.toArray();
      // The sort uses ClientAid's natural ordering, so ClientAid must be Comparable. The table
      // shows rows in this sorted order; the caller's collection itself is not reordered, because
      // toArray returns a new array.
      Arrays.sort(rows);
    }

    // The event is fired even when aids is null, so listeners recount the rows, which then drops
    // the count to zero.
    fireTableDataChanged();
  }

  /* (non-Javadoc)
   * @see com.norvaza.oms.gui.common.TypedTableModel#getItemAt(int)
   */
  public Object getItemAt(int rowIndex)
  {
    return getAidAt(rowIndex);
  }

  public int getCellDataType(int rowIndex, int columnIndex)
  {
    // Each column has a fixed code, and any other column index gives 0.
    int dataType = 0;

    switch (columnIndex)
    {
      case modelColumn:
        dataType = 1157;
        break;
      case batteryNotesColumn:
        dataType = 1063;
        break;
      case purchaseDateAgeColumn:
        dataType = 1043;
        break;
      case dateColumn:
        dataType = 1055;
        break;
      case orderStatusColumn:
        dataType = 1011;
        break;
    }
    return dataType;
  }

  public int[] getColumnWidths()
  {
    return columnWidths;
  }

  public void setPropertyChangeListener(PropertyChangeListener propertyChangeListener)
  {
    this.propertyChangeListener = propertyChangeListener;
  }

  public PropertyChangeListener getPropertyChangeListener()
  {
    return propertyChangeListener;
  }

}
