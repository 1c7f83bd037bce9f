package com.norvaza.oms.gui.admin.payment;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.RemovableRowTableModel;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Table model for the payment terminals. Terminals are submitted and stored
 * as a map. For display they are converted to a list of key-value pairs of  
 * terminal descriptions and their serial numbers.
 */
public class TerminalTableModel2 extends RemovableRowTableModel {

  public static final int DESCRIPTION_COLUMN = 0;
  public static final int SERIAL_NUMBER_COLUMN = 1;
  
  // column widths by column index
  protected static int[] columnWidths = new int[]{150, 80, 60};

  // column names
  private final Vector columnNames;
  protected Map<String, String> terminals;
  /**
   * Holds one entry per terminal in the map's iteration order. The sorter decides the display
   * order.
   */
  protected List<Map.Entry<String, String>> rows = new ArrayList();
  private final ResourceBundle messages;
  private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

  protected GlobalSettings settings;
  protected TerminalConfigDialog owner;

  public TerminalTableModel2(ResourceBundle messages) {
    this.messages = messages;
    settings = OMSClient.getGlobalSettings();

    // setup the column headers 
    columnNames = new Vector();
    columnNames.add(this.messages.getString("DESCRIPTION_COLUMN_LABEL"));
    columnNames.add(this.messages.getString("SERIAL_NUMBER_COLUMN_LABEL"));

    // The model starts empty, and rows are served from the rows list rather than a data vector.
    setDataVector(null, columnNames.toArray());
    rebuildRows();
  }

  /**
   * Rebuilds the row list from the terminals map.
   * The extra row at the end for adding new entries is added by getRowCount.
   */
  public void rebuildRows() {
    // Rows mirror the map. With no map, only the add row remains.
    rows.clear();
    if (terminals != null) {
      terminals.forEach((k, v) -> {
        Map.Entry<String, String> e = new AbstractMap.SimpleEntry(k, v);
        rows.add(e);
      });
    }
    this.fireTableDataChanged();
  }

  @Override
  public int getRowCount() {
    // Always one more than the terminal count for the add row: three terminals give four rows, and
    // none gives one.
    int rowCount = 1;
    if (rows != null) {
      rowCount = rows.size() + 1;
    }
    return rowCount;
  }

  @Override
  public Object getValueAt(int rowIndex, int columnIndex) {
    // Rows past the add row and unknown columns give null.
    Object value = null;
    if (terminals != null && rowIndex < rows.size()) {
      switch (columnIndex) {
        case DESCRIPTION_COLUMN:
          value = rows.get(rowIndex).getKey();
          break;
        case SERIAL_NUMBER_COLUMN:
          value = rows.get(rowIndex).getValue();
          break;
        default:
          break;
      }
    } else if (rows != null && rowIndex == rows.size()) {
      // this is the last row, so display the 'add new' message
      value = messages.getString("CLICK_TO_ADD_TERMINAL_LABEL");
    }
    return value;
  }

  @Override
  public int getCellDataType(int rowIdx, int colIdx) {
    int type = 0;

    switch (colIdx) {
      case DESCRIPTION_COLUMN:
        type = 0;
        break;
      case SERIAL_NUMBER_COLUMN:      
        type = 0;
        break;
      default:
        break;
    }

    // If the last row is selected, override the cell type 
    if (rowIdx == getRowCount() - 1) {
      // The add row gets its own type code per column, while every other cell is 0.
      type = (colIdx == DESCRIPTION_COLUMN) ? 1111 : 1112;
    }
    
    return type;
  }

  @Override
  public int[] getColumnWidths() {
    return columnWidths;
  }

  public void setTerminals(Map<String, String> terminals) {
    this.terminals = terminals;
    rebuildRows();
  }

  public Map<String, String> getTerminals() {
    return terminals;
  }

  @Override
  public Object getItemAt(int rowIndex) {
    Object value = null;
    if (terminals != null && rowIndex >= 0 && rowIndex < rows.size()) {
      value = rows.get(rowIndex);
    }
    return value;
  }

  public void addPropertyChangeListener(PropertyChangeListener listener) {
    changeSupport.addPropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(PropertyChangeListener listener) {
    changeSupport.removePropertyChangeListener(listener);
  }

  @Override
  public boolean isCellEditable(int rowIndex, int columnIndex) {
    // Allow editing of all but the serial number column and not the last (empty) row.
    return (columnIndex != SERIAL_NUMBER_COLUMN) && rowIndex < rows.size();
  }

  /**
   * Changes go through TerminalEditDialog, so a value typed into a cell is discarded here.
   */
  @Override
  public void setValueAt(Object value, int rowIndex, int columnIndex) {
    // update is not allowed via editing directly on the table
  }

  @Override
  public boolean isRowRemovable(int rowIndex) {
    Boolean removable = false;
    if (rows != null) {
      // Only terminal rows can be removed, never the add row.
      removable = rowIndex < rows.size();
    }
    return removable;
  }

  @Override
  public void removeClickedRow(int rowIndex) {
    // PropertyChangeSupport skips an event only when the old and new values are equal and
    // non-null, so a null old value always fires. getItemAt gives null for the add row, which
    // isRowRemovable excludes.
    changeSupport.firePropertyChange(TerminalConfigDialog.ITEM_REMOVED_EVENT, null, ((Map.Entry) this.getItemAt(rowIndex)).getKey());
  }
}
