/*
 * Backs a read-only Swing table of targeted clients with three columns: branch, client name and
 * formatted address. setData stores the collection and calls refreshModel, which copies it into a
 * list, sorts it with the branch-or-trip comparator and keeps the result as an array. Every row
 * accessor indexes that sorted array, while the row count comes from the stored collection. The
 * shared GlobalSettings turns each client's trip id into a Trip for the branch column.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.address.AddressFormatter;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.client.ClientInformationBranchOrTripComparator;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.marketing.ClientGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

public class ClientInformationTableModel extends TypedTableModel {
  public static final int BRANCH_COLUMN = 0, NAME_COLUMN = 1, ADDRESS_COLUMN = 2;
  
  /**
   * Widths follow the column order BRANCH_COLUMN, NAME_COLUMN, ADDRESS_COLUMN, so the branch
   * column gets 250, the name column 300 and the address column 400.
   */
  protected static int[] columnWidths = new int[] {250, 300, 400};
  
  private AddressFormatter addressFormatter;
  
  private Vector columnNames;
  
  private Collection clients;
  private Object[] clientArray;
  
  private ClientInformationBranchOrTripComparator tciComparator = new ClientInformationBranchOrTripComparator();
  
  private static GlobalSettings gs; 
  
  private ClientGroup clientGroup;
  
  public ClientInformationTableModel(GlobalSettings gs,
                                     ResourceBundle guiLabels,
                                     ClientGroup clientGroup,
                                     AddressFormatter addressFormatter) {
    super();
    // gs is static, so each new model replaces the settings that every instance of this class uses
    // for its trip lookups.
    ClientInformationTableModel.gs = gs;
    
    this.clientGroup = clientGroup;
    this.addressFormatter = addressFormatter;
    
    columnNames = new Vector();
    columnNames.add(guiLabels.getString("BRANCH_COLUMN_LABEL"));
    columnNames.add(guiLabels.getString("CLIENT_NAME_COLUMN_LABEL"));
    columnNames.add(guiLabels.getString("ADDRESS_COLUMN_LABEL"));
    
    // Registers only the three localized column headers with no rows, because the row data comes
    // from clientArray through the overridden accessors.
    setDataVector(null, columnNames.toArray());
  }
  
  // Implementation of the AbstractTableModel abstract methods.
  
  /* (non-Javadoc)
   * @see javax.swing.table.TableModel#getRowCount()
   */
  public int getRowCount() { return clients != null ? clients.size() : 0; }
  
  // Own methods.
  
  protected void refreshModel() {
    // The copy is sorted rather than the caller's collection, which keeps its own order; with a
    // null collection the old array stays, but the row count drops to 0.
    if (clients != null) {
      List clientList = new ArrayList(clients);
      Collections.sort(clientList, tciComparator);
      clientArray = clientList.toArray();
    }
    // Fired even when the clients are null, so an attached table also redraws when it is cleared.
    fireTableDataChanged();
  }
  
  public void setData(Collection someClients) {
    this.clients = someClients;
    refreshModel();
  }
  
  /**
   * The row is an index into the sorted array, not into the caller's collection, so row 0 is the
   * first client in comparator order; the result is null once setData(null) has been called.
   */
  public TargetedClientInformation getClientAt(int row) {
    TargetedClientInformation client = null;
    if (clients != null) { client = (TargetedClientInformation) clientArray[row]; }
    return client;
  }
  
  public ClientGroup getClientGroup() { return clientGroup; }
  
  public Object getItemAt(int row) { return getClientAt(row); }
  
  public Object getValueAt(int row, int column) {
    Object value = null;
    if (clients != null) {
      TargetedClientInformation client = (TargetedClientInformation) clientArray[row];
      switch(column) {
        case BRANCH_COLUMN:
          // Returns the Trip object rather than text, which matches getColumnClass declaring Trip
          // for this column.
          value = gs.getTrip(client.getTripId());
          break;
        case NAME_COLUMN:
          // Returns the client itself, so whatever renders the column chooses the text it shows.
          value = client;
          break;
        case ADDRESS_COLUMN:
          // The address is built from the client's separate address fields each time the cell is
          // read.
          value = addressFormatter.prettyFormatAddress(client.getUnit(), 
                                                       client.getStreetNo(), 
                                                       client.getStreet(), 
                                                       client.getCity(), 
                                                       client.getProvinceId(), 
                                                       client.getCountryId(), 
                                                       client.getPostalCode(), 
                                                       true);
          break;
        default: break;
      }
    }
    return value;
  }
  
  public boolean isCellEditable(int row, int column) { return false; }
  
  public int getCellDataType(int row, int column) {
    // Only the name column gets a non-zero type code; every other column reports 0.
    int dataType = 0;
    switch (column) {
      case NAME_COLUMN:
        dataType = 1016;
        break;
      default: break;
    }  
    return dataType;
  }
  
  public int[] getColumnWidths() { return columnWidths; }
  
  public Class getColumnClass(int column) {
    Class columnClass;
    switch (column) {
      case BRANCH_COLUMN:
        // Declaring Trip lets a table pick a Trip-specific renderer for the branch column, while
        // every other column falls back to Object.
        columnClass = Trip.class;
        break;
      default:
        columnClass = Object.class;
        break;
    }
    return columnClass;
  }
}
