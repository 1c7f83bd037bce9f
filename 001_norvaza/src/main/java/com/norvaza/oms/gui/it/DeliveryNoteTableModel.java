package com.norvaza.oms.gui.it;

import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.client.ClientInformation;
import com.norvaza.oms.common.it.document.DeliveryNote;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Data Table model for DeliveryNote that are retrieved from a search
 */
public class DeliveryNoteTableModel extends TypedTableModel {
  /**
   * Index for the DocumentNo column
   */
  public static final int COLUMN_DOCUMENT_NO = 0;

  /**
   * Index for the Category column
   */
  public static final int COLUMN_CATEGORY = 1;

  /**
   * Index for the Client column
   */
  public static final int COLUMN_CLIENT = 2;

  /**
   * Index for the Date column
   */
  public static final int COLUMN_DATE = 3;

  /**
   * Index for the Archived column
   */
  public static final int COLUMN_ARCHIVED = 4;

  /**
   * Number of pixels used by each column
   */
  protected static int[] columnWidths = {150, 200, 200, 150, 100};

  /**
   * Names of the columns
   */
  private Vector columnNames;

  /**
   * Collection of DeliveryNote objects backing this model
   */
  private Collection deliveryNotes;

  /**
   * List of DeliveryNotes backing the rows of this model
   */
  private Object[] rows;

  /**
   * Format used for displaying dates
   */
  private SimpleDateFormat dateFormat;
  /**
   * Supplies the yes and no text for the archived column.
   */
  private ResourceBundle labels;

  /**
   * Creates a table model for displaying a list of DeliveryNote objects
   */
  public DeliveryNoteTableModel(ResourceBundle resourceBundle) {
    // Dates use the bundle's pattern in the default time zone. In the code here, this format is
    // used only from getValueAt.
    dateFormat = new SimpleDateFormat(resourceBundle.getString("AID_ORDER_DATE_FORMAT"));
    dateFormat.setTimeZone(TimeZone.getDefault());
    labels = resourceBundle;
    columnNames = new Vector();
    columnNames.add(resourceBundle.getString("DOCUMENT_NO_COLUMN_LABEL"));
    columnNames.add(resourceBundle.getString("CATEGORY_LABEL"));
    columnNames.add(resourceBundle.getString("CLIENT_COLUMN_LABEL"));
    columnNames.add(resourceBundle.getString("DATE_COLUMN_LABEL"));
    columnNames.add(resourceBundle.getString("ARCHIVED_COLUMN_LABEL"));

    // Registers the five column names with no data rows; row data lives in rows. The name order
    // must match the COLUMN_ constants.
    setDataVector((Object[][]) null, columnNames.toArray());
  }

  /**
   * Returns the number of rows for the table
   * @return the number of rows in the underlying data collection
   */
  public int getRowCount() {
    // Counts the backing collection, not rows. The two match because setDeliveryNotes always
    // refreshes rows.
    return (deliveryNotes != null ? deliveryNotes.size() : 0);
  }

  /**
   * Updates the rows list to reflect the current contents of the underlying backing collection of DeliveryNote
   * objects
   */
  protected void refreshRows() {
    // With a null collection, rows keeps its old array, but getRowCount reports 0, so no row is
    // read.
    if (deliveryNotes != null) {
      rows = deliveryNotes.toArray();
    }
    fireTableDataChanged();
  }

  /**
   * Sets the delivery notes to a new collection of DeliveryNote instances
   * @param deliveryNotes the list of DeliveryNote instances to display in this model
   */
  public void setDeliveryNotes(Collection deliveryNotes) {
    // The collection is kept by reference; later changes to it appear only after refreshRows runs
    // again.
    this.deliveryNotes = deliveryNotes;
    refreshRows();
  }

  /**
   * Returns the DeliveryNote for the specified row
   * @param row index of the desired row
   * @return the associated DeliveryNote object
   */
  public DeliveryNote getDeliveryNote(int row) {
    // Returns null when no collection is set. row is a model index, so callers with a sorted view
    // must convert it first.
    DeliveryNote deliveryNote = null;
    if (deliveryNotes != null) {
      deliveryNote = (DeliveryNote) rows[row];
    }
    return deliveryNote;
  }

  /**
   * Returns the DeliveryNote for the specified row
   * @param row index of the desired row
   * @return the associated DeliveryNote object
   */
  public Object getItemAt(int row) {
    return getDeliveryNote(row);
  }

  /**
   * Returns the value of the specified cell for this table
   * @param row the row whose value is to be queried
   * @param col the column whose value is to be queried
   * @return the value Object at the specified cell
   */
  public Object getValueAt(int row, int col) {
    // Every cell is a String. It is null when no collection is set or when the column is not one
    // of the five.
    String result = null;
    if (deliveryNotes != null) {
      DeliveryNote deliveryNote = (DeliveryNote) rows[row];
      switch (col) {
        case COLUMN_CATEGORY:
          result = OMSClient.getGlobalSettings().getDocumentCategory(deliveryNote.getCategoryId()).getDescription();
          break;
        case COLUMN_CLIENT:
          if (deliveryNote.getClientId() != null) {
            // The branch id is parsed from its string form, so it must be a decimal value within
            // int range. The lookup runs each time the cell is read.
            ClientInformation ci = OMSClient.getGuiController().getClientInformation(new ClientID(Integer.parseInt(String.valueOf(deliveryNote.getBranchId()))
                , deliveryNote.getClientId()));
            // Displayed as "Surname, GivenName"; it is empty when no client information is found.
            result = ci != null ? ci.getSurname() + ", " + ci.getGivenName() : "";
          } else {
            result = "";
          }
          break;
        case COLUMN_DATE:
          result = dateFormat.format(deliveryNote.getModifiedTime());
          break;
        case COLUMN_DOCUMENT_NO:
          result = String.valueOf(deliveryNote.getDocumentId());
          break;
        case COLUMN_ARCHIVED:
          // Archived means having a repository id, the same test that enables the continue button.
          result = (deliveryNote.getRepositoryId() != null ? labels.getString("YES_LABEL") : labels.getString("NO_LABEL"));
          break;
      }
    }
    return result;
  }

  /**
   * Returns true if the cell at location (row, col) is editable
   * @param row the row index of the cell to be queried
   * @param col the column index of the cell to be queried
   * @return always false for now
   */
  public boolean isCellEditable(int row, int col) {
    return false;
  }

  /**
   * Retrieves the data type for the cell at the specified position in this table model
   * @param row the row index of the cell whose data type is desired
   * @param col the column index of the cell whose data type is desired
   * @return always 0
   */
  public int getCellDataType(int row, int col) {
    return 0;
  }

  /**
   * Returns number of pixels used by each column
   * @return an integer array of column widths (in pixels)
   */
  public int[] getColumnWidths() {
    // Returns the shared static array: 150, 200, 200, 150 and 100 pixels, in column order.
    return columnWidths;
  }

  /**
   * Returns the type of column number "index"
   * @param index the column number whose class is desired
   */
  public Class getColumnClass(int index) {
    return Object.class;
  }
}
