package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.order.AidOrderInformation;
import com.norvaza.oms.common.product.BatterySize;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.Callback;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.beans.PropertyChangeListener;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

public class ClientAidTableModel extends TypedTableModel implements Callback {
	/**
	 * One width per column, in the order of the column constants. This static array is returned as
	 * is by getColumnWidths, so changing it affects every instance.
	 */
	private static int[] columnWidths = {300, 35, 210, 50, 150, 100};
	public static final int MODEL_COLUMN = 0;
	public static final int BATTERY_SIZE_COLUMN = 1;
	public static final int DATE_COLUMN = 2;
	public static final int COLOR_COLUMN = 3;
	public static final int NOTES_COLUMN = 4;
	public static final int ORDER_STATUS_COLUMN = 5;

  private Vector columnNames;
  private Collection aids; // the data collection used to generate the model rows
  private Object[] rows; //The data as an array
  private GlobalSettings settings;
  private String[] sideLabels;
  private String[] batterySizeNames;
  private SimpleDateFormat dateFormat;
  private ResourceBundle messages;
	private Calendar calendar;
	private Date date;
	private boolean activeOnly = true;
	private Set filteredAids;

  protected PropertyChangeListener listener;

  /**
   * Initialize a new client aid table model using the specified resource bundle to provide the labels
   * for each column name and the side labels.
   * @param messages Contains a collection of resources for the OMS GUI application
   */
  public ClientAidTableModel(ResourceBundle messages, PropertyChangeListener listener) {
    this.messages = messages;
    this.listener = listener;
		settings = OMSClient.getGlobalSettings();
    dateFormat = new SimpleDateFormat(messages.getString("CLIENT_AID_STATE_DATE_FORMAT"));
    // Dates use the clinic time zone when one is set, otherwise the JVM default. The calendar
    // below follows the same zone.
    if (settings.getClinicTimeZone() != null) {
      dateFormat.setTimeZone(settings.getClinicTimeZone());
    }
		calendar = new GregorianCalendar();
		calendar.setTimeZone(dateFormat.getTimeZone());
    //Create the side labels
    sideLabels = new String[2];
    sideLabels[0] = messages.getString("LEFT_LABEL");
    sideLabels[1] = messages.getString("RIGHT_LABEL");
    //Create an array of battery size names
    Collection batterySizes = OMSClient.getGlobalSettings().getBatterySizes();
    // Names are stored at index getSizeId(). Size ids must run from 0 to size - 1 without gaps, or
    // an ArrayIndexOutOfBoundsException occurs. For example, ids 0, 1 and 2 fill an array of
    // length 3.
    batterySizeNames = new String[batterySizes.size()];
    for (Iterator iterator = batterySizes.iterator(); iterator.hasNext();) {
      BatterySize batterySize = (BatterySize)iterator.next();
      batterySizeNames[batterySize.getSizeId()] = batterySize.getName();
    }

    columnNames = new Vector();
    columnNames.add(messages.getString("MODEL_COLUMN_LABEL"));
    columnNames.add(messages.getString("BATTERY_SIZE_COLUMN_LABEL"));
    columnNames.add(messages.getString("DATE_COLUMN_LABEL"));
    columnNames.add(messages.getString("COLOR_COLUMN_LABEL"));
    columnNames.add(messages.getString("NOTES_COLUMN_LABEL"));
    columnNames.add(messages.getString("ORDER_STATUS_COLUMN_LABEL"));

    // The superclass data vector stays empty. Rows come only from the rows array via the
    // overrides.
    setDataVector((Object[][])null, columnNames.toArray());
		filteredAids = new HashSet();
  }

  /** {@inheritDoc} */
  @Override
  public int getRowCount() {
    // Rows are counted only while an aid collection is set.
    return (aids != null) ? rows.length : 0;
  }

  /**
   * Return the value displayed in the specified cell
   * @param row The row index
   * @param col The column index
   * @return The cell value
   */
  @Override
  public Object getValueAt(int row, int col) {
    Object value = null;
    if (rows != null) {
      //Extract the aid from the aid collection
      ClientAid aid = (ClientAid)rows[row];
      //Process each column index separately
      switch(col) {
        case COLOR_COLUMN:
          value = aid.getColor();
          break;
        case NOTES_COLUMN:
					// This test must match getCellDataType. Aids without a stock aid id give plain
					// notes with type 0. Other aids give a map of notes and notForResale with type
					// 1113, and a null notForResale becomes false.
					if ((aid.getStockAidId() == null) || (aid.getStockAidId() == 0)) {
						value = aid.getNotes();
					} else {
						Map map = new HashMap();
						map.put("notes", aid.getNotes());
						//Get the not for resale indicator
						map.put("notForResale", (aid.isNotForResale() == null) ? false : aid.isNotForResale());
						value = map;
					}
          break;
        case MODEL_COLUMN:
          value = aid;
          break;
        case BATTERY_SIZE_COLUMN:
          // The battery size id is used directly as an index into batterySizeNames.
          value = batterySizeNames[aid.getBatterySizeId()];
          break;
        case DATE_COLUMN:
          value = aid;
          break;
        case ORDER_STATUS_COLUMN:
          //Create a new AidOrderInformation and set the "clientAid" property
          value = new AidOrderInformation();
          ((AidOrderInformation)value).setClientAid(aid);
          break;
      }
    }
    return value;
  }

  /**
   * Return the {@link ClientAid} at the specified row index.
   * @param rowIndex Index of the selected row.
   * @return {@link ClientAid} object at the selected row index.
   */
  public ClientAid getAidAt(int rowIndex) {
    ClientAid aid = null;
    // Returns null, rather than throwing, when no aids are set or the index is out of range.
    if ((aids != null) && (rowIndex >= 0) && (rowIndex < rows.length)) {
      aid = (ClientAid)rows[rowIndex];
    }
    return aid;
  }

  /** {@inheritDoc} */
  @Override
  public boolean isCellEditable(int row, int col) {
    // Only the model column accepts an editor. Whatever it returns is dropped by setValueAt.
    return (col == MODEL_COLUMN);
  }

  /** {@inheritDoc} */
  @Override
  public void setValueAt(Object aValue, int row, int col) {
    //Edited values are ignored
  }

  /**
   * Return the collection of client aids that is used to populate the table
   * @return The collection of aids
   */
  public Collection getAids() {
    return aids;
  }

  /**
   * Set the collection of client aids that will populate the table.
   * @param aids The collection of aids.
   */
  public void setAids(Collection aids) {
    this.aids = aids;
    rebuildRows();
  }

  /** {@inheritDoc} */
  @Override
  public Object getItemAt(int row){
   return getAidAt(row);
  }

	/** {@inheritDoc} */
	@Override
	public int getCellDataType(int row, int col) {
		int type = 0;
		switch (col) {
			case MODEL_COLUMN:
				type = 1157;
				break;
			case DATE_COLUMN:
				type = 1055;
				break;
			case NOTES_COLUMN:
				ClientAid clientAid = getAidAt(row);
				// row must be a displayed row, because getAidAt returns null otherwise.
				type = (clientAid.getStockAidId() == null || clientAid.getStockAidId() == 0) ? 0 : 1113;
				break;
			case ORDER_STATUS_COLUMN:
				type = 1011;
				break;
		}
		return type;
		}

	/** {@inheritDoc} */
	@Override
	public int[] getColumnWidths() {
		return columnWidths;
	}

	/**
	 * Rebuild the table model rows from the aid collection,
	 * leaving out inactive aids while activeOnly is set.
	 */
	public void rebuildRows() {
		// A HashSet collapses aids that are equal into one row. The sort below fixes the display
		// order.
		filteredAids.clear();
		if (aids != null) {
			for (Iterator iterator = aids.iterator(); iterator.hasNext();) {
				ClientAid aid = (ClientAid)iterator.next();
			//Add the client aids onto the viewable set
				if ((Arrays.binarySearch(OMSConstants.ACTIVE_AID_STATES, aid.getState()) >= 0) || !activeOnly) {
					filteredAids.add(aid);
				}
      }
		}
		// rows is never null after a rebuild; with no aids it is an empty array.
		rows = filteredAids.toArray();
		// Sorting needs ClientAid to be Comparable.
		Arrays.sort(rows);
		fireTableDataChanged();
	}

	/** {@inheritDoc} */
	@Override
	public void accept(Object object) {
		// A Boolean sets the active-only filter. Any other object just rebuilds the rows with the
		// current setting.
		if (object instanceof Boolean) {
			activeOnly = ((Boolean)object).booleanValue();
		}

		rebuildRows();

}

	/**
	 * Return the rows currently displayed
	 * @return The displayed rows
	 */
	public Object[] getRows() {
		return rows;
	}

	public void setListener(PropertyChangeListener listener) {
		this.listener = listener;
	}

	public PropertyChangeListener getListener() {
		return listener;
	}
}
