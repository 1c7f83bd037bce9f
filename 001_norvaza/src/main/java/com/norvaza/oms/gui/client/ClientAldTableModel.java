/*
 * Supplies a read-only Swing table of a client's ALDs and turns each ClientALD into display
 * strings. setAlds keeps the collection and a copy of it as an array sorted by natural ordering,
 * and every lookup indexes that array. Device names are built from the accessory and manufacturer
 * held in global settings. Purchase and warranty dates are formatted with the bundle's date
 * pattern, in the clinic time zone when one is configured.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.client.ClientALD;
import com.norvaza.oms.common.product.Accessory;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Table model for a client's ALDs.
 */
public class ClientAldTableModel extends TypedTableModel
{
  private static int[] columnWidths = new int[]{300, 150, 100, 100, 200};
  public static final int deviceColumn = 0;
  public static final int serialNumberColumn = 1;
  public static final int purchaseDateColumn = 2;
  public static final int warrantyExpiryColumn = 3;
  public static final int notesColumn = 4;

  private Vector columnLabels;
  private Collection alds;
  private Object[] rows;
  /**
   * This is initialized at its declaration, so it is already set when the constructor body checks
   * it for the clinic time zone.
   */
  private GlobalSettings settings = OMSClient.getGlobalSettings();
  private SimpleDateFormat dateFormat;
  private ResourceBundle bundle;
  private Calendar calendar;

  /**
   * Constructor
   *
   * @param bundle the resource bundle for translations
   */
  public ClientAldTableModel(ResourceBundle bundle)
  {
    this.bundle = bundle;
    dateFormat = new SimpleDateFormat(bundle.getString("CLIENT_AID_STATE_DATE_FORMAT"));
    if (settings != null && settings.getClinicTimeZone() != null)
    {
      dateFormat.setTimeZone(settings.getClinicTimeZone());
    }
    calendar = new GregorianCalendar();
    calendar.setTimeZone(dateFormat.getTimeZone());

    columnLabels = new Vector();
    columnLabels.add(bundle.getString("DEVICE_COLUMN_LABEL"));
    columnLabels.add(bundle.getString("SERIAL_NUMBER_COLUMN_LABEL"));
    columnLabels.add(bundle.getString("PURCHASE_DATE_COLUMN_LABEL"));
    columnLabels.add(bundle.getString("WARRANTY_EXPIRY_DATE_COLUMN_LABEL"));
    columnLabels.add(bundle.getString("NOTES_COLUMN_LABEL"));

    setDataVector(null, columnLabels.toArray());
  }

  /**
   * Gets the number of rows in the table model
   *
   * @return int the number of rows
   */
  public int getRowCount()
  {
    // rows is rebuilt whenever a non-null collection is set, so while alds is non-null this reads
    // the current array.
    return (alds != null ? rows.length : 0);
  }

  /* (non-Javadoc)
   * @see javax.swing.table.TableModel#getValueAt(int, int)
   */
  public Object getValueAt(int rowIndex, int columnIndex)
  {
    String value = null;


    if (rows != null)
    {
      ClientALD ald = (ClientALD) rows[rowIndex];

      switch (columnIndex)
      {
        case deviceColumn:
          // If settings has no accessory for this id, the cell stays null.
          Accessory accessory = settings.getAccessory(ald.getAccessoryId());
          if (accessory != null)
          {
            String manufacturer = settings.getManufacturer(accessory.getManufacturerId()).getName();
            // A manufacturer named "unknown", in any letter case, is left out of the name.
            // Manufacturer M with description D shows as "M D", while "Unknown" with D shows only
            // D.
            value = manufacturer.equalsIgnoreCase("unknown") ? accessory.getDescription() : manufacturer + " " + accessory.getDescription();
          }
          break;
        case serialNumberColumn:
          value = ald.getSerialNumber();
          break;
        case purchaseDateColumn:
          // A missing date leaves the cell null, not an empty string.
          if (ald.getPurchaseDate() != null)
          {
            value = dateFormat.format(ald.getPurchaseDate());
          }
          break;
        case warrantyExpiryColumn:
          if (ald.getWarrantyExpiryDate() != null)
          {
            value = dateFormat.format(ald.getWarrantyExpiryDate());
          }
          break;
        case notesColumn:
          value = ald.getNotes();
          break;
      }
    }
    return value;
  }

  public ClientALD getAldAt(int rowIndex)
  {
    ClientALD ald = null;

    // An out-of-range index or an unset collection returns null instead of throwing.
    if (alds != null && rowIndex >= 0 && rowIndex < rows.length)
    {
      ald = (ClientALD) rows[rowIndex];
    }

    return ald;
  }

  /* (non-Javadoc)
   * @see javax.swing.table.TableModel#isCellEditable(int, int)
   */
  public boolean isCellEditable(int rowIndex, int columnIndex)
  {
    return false;
  }

  public Collection getAlds()
  {
    return alds;
  }

  public void setAlds(Collection alds)
  {
    this.alds = alds;
    if (alds != null)
    {
      rows = alds.toArray();
      // The sort uses ClientALD's natural ordering and applies only to the copied array, not to
      // the caller's collection.
      Arrays.sort(rows);
    }
    fireTableDataChanged();
  }

  /* (non-Javadoc)
   * @see com.norvaza.oms.gui.common.TypedTableModel#getItemAt(int)
   */
  public Object getItemAt(int rowIndex)
  {
    return getAldAt(rowIndex);
  }

  public int getCellDataType(int rowIndex, int columnIndex)
  {
    // Every column reports code 0.
    return 0;
  }

  public int[] getColumnWidths()
  {
    return columnWidths;
  }

}
