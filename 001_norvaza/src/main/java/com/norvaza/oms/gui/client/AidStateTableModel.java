package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.client.ClientAidStateChange;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.ResourceBundle;
import java.util.Vector;

public class AidStateTableModel extends TypedTableModel {
	public static final int DATE_COLUMN = 0;
	public static final int DESCRIPTION_COLUMN = 1;
	
  private Vector columnNames;
  private Collection stateChanges; // the data collection used to generate the model rows
  private Object[] rows; //The data as an array
  private SimpleDateFormat dateFormat;
  private ResourceBundle messages;

  /**
   * Initialize a new aid state table model using the specified resource bundle to provide the labels
   * for each column name and the date format.
   * @param messages Contains a collection of resources for the OMS GUI application
   */
  public AidStateTableModel(ResourceBundle messages) {
    this.messages = messages;
    dateFormat = new SimpleDateFormat(this.messages.getString("CLIENT_AID_STATE_DATE_FORMAT"));
    columnNames = new Vector();
    columnNames.add(this.messages.getString("DATE_COLUMN_LABEL"));
    columnNames.add(this.messages.getString("DESCRIPTION_COLUMN_LABEL"));
    // The superclass data vector stays empty. Rows come only from the overridden getRowCount and
    // getValueAt.
    setDataVector((Object[][])null, columnNames.toArray());
  }

  /** {@inheritDoc} */
  @Override
  public int getRowCount() {
    // The count is gated on stateChanges. After setStateChanges(null) the old rows array remains,
    // but zero rows are reported.
    return (stateChanges != null) ? rows.length : 0;
  }

  /**
   * Return the value displayed in the specified cell
   * @param row The row index
   * @param col The column index
   * @return The formatted date or the state change itself
   */
  @Override
  public Object getValueAt(int row, int col) {
    Object value = null;
    if (rows != null) {
      //Process values one row at a time
      ClientAidStateChange stateChange = (ClientAidStateChange)rows[row];
      //Process each column index separately
      switch(col) {
        case DATE_COLUMN:
					//Format the date for display
          value = dateFormat.format(stateChange.getDate());
          break;
        case DESCRIPTION_COLUMN:
					value = stateChange;
          break;
      }
    }
    return value;
  }

	/** {@inheritDoc} */
	@Override
	public int getCellDataType(int row, int col) {
		int type = 0;
		switch (col) {
			case DESCRIPTION_COLUMN:
				type = 1115;
				break;
		}
		return type;
	}

  /**
   * The state changes table is never editable
   * @param rowIndex The row index
   * @param columnIndex The column index
   * @return Whether the cell at the specified index is editable - always false
   */
  @Override
  public boolean isCellEditable(int rowIndex, int columnIndex) {
    return false;
  }

  /**
   * Set the collection of state changes that will populate the table.
   * Rebuild the table and notify the view to change what it is displaying.
   * @param stateChanges The state changes to display
   */
  public void setStateChanges(Collection stateChanges) {
    this.stateChanges = stateChanges;
    if (this.stateChanges != null) {
      // toArray returns a new array. Later changes to the collection show only after
      // setStateChanges is called again.
      rows = this.stateChanges.toArray();
    }
    fireTableDataChanged();
  }
}
