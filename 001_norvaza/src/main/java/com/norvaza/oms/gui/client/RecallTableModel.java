/*
 * Backs the recall table with a collection of ClientRecallInformation rows, copied into an array
 * on each refresh so cells can be read by row index. It also holds an optional map of appointments
 * keyed by each client id's entity category. getValueAt turns each recall into display values
 * through the global settings: assignee name, follow-up date in the trip location's timezone, and
 * status and outcome descriptions. Reading any cell also copies the client's appointment start
 * time onto the recall as its next appointment date. setData replaces both inputs and fires a full
 * table refresh.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.ClientRecallInformation;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.TypedTableModel;
import com.norvaza.scheduling.common.EventInformation;

import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Table model which contains recall information for the recall tab.
 */
public class RecallTableModel extends TypedTableModel {

	/**
	 * Column indexes follow the order in which the constructor adds the column names and the order
	 * of COLUMN_WIDTHS; change all three together.
	 */
	public static final int COLUMN_DATE = 0;
	public static final int COLUMN_TYPE = 1;
	public static final int COLUMN_ASSIGNEE = 2;
	public static final int COLUMN_FOLLOW_UP_DATE = 3;
	public static final int COLUMN_STATUS = 4;
	public static final int COLUMN_NOTES = 5;
	public static final int COLUMN_OUTCOME = 6;
	
	/**
	 * One width per column in index order, seven entries.
	 */
	private static int[] COLUMN_WIDTHS = { 60, 140, 80, 80, 80, 160, 120 };
	/**
	 * Taken once per model; every lookup in getValueAt goes through this instance.
	 */
	private GlobalSettings settings = OMSClient.getGlobalSettings();
    private Vector columnNames;
    private Collection recalls;
    private Object[] recallArray;
    private Map	appointmentsByClient;

	public RecallTableModel(ResourceBundle labels) {
		
		columnNames = new Vector();
		columnNames.add(labels.getString("RECALL_DATE_COLUMN_LABEL"));
		columnNames.add(labels.getString("RECALL_TYPE_COLUMN_LABEL"));
		columnNames.add(labels.getString("RECALL_ASSIGNEE_COLUMN_LABEL"));
		columnNames.add(labels.getString("RECALL_FOLLOW_UP_DATE_COLUMN_LABEL"));
		columnNames.add(labels.getString("RECALL_STATUS_COLUMN_LABEL"));
		columnNames.add(labels.getString("RECALL_NOTES_COLUMN_LABEL"));
		columnNames.add(labels.getString("RECALL_OUTCOME_COLUMN_LABEL"));
		// Registers the seven column names with no rows; row count and cell values come from the
		// overrides below instead.
		setDataVector(null, columnNames.toArray());
	}

    /** Return the number of entries in the table */
    public int getRowCount(){
    	// A null collection shows as an empty table.
    	return recalls != null ? recalls.size() : 0;
    }

	/**
	 * Reload the table values
	 */
	protected void refreshRows() {

		// Save a copy as an array for faster access
		if (this.recalls  != null) {
			// Rebuilt only when recalls is non-null. After setData(null) the old array remains,
			// but getRowCount returns 0 and getValueAt checks recalls first.
			this.recallArray = recalls.toArray();
		}
		// Fired even for null data, so the table empties.
		fireTableDataChanged();
	}

	/**
	 * Set the row data for this table
	 */
	public void setData(Collection recalls, Map appointmentsByClient) {
		// Keeps the caller's collection itself. getRowCount reads its size directly, while cells
		// read the array taken at the last refreshRows, so call refreshRows after changing the
		// collection.
		this.recalls = recalls;
		this.appointmentsByClient = appointmentsByClient;
		refreshRows();
	}
	
	/**
	 * Get the row data for this table
	 */
	public Collection getRecalls() {
		return recalls;
	}


	/** Return the values for the table */
	public Object getValueAt(int row, int col) {
		
		Object value = null;
		if (recalls != null) {
			
			// Assumes row is below the length of the array taken at the last refresh.
			ClientRecallInformation recall = (ClientRecallInformation)recallArray[row];
			// Update the next appointment date from the client's appointment, if any
			if(appointmentsByClient != null && appointmentsByClient.get(recall.getClientID().getEntityCategory()) != null)
			{
				// Runs for every column, so any cell read writes the appointment start time onto
				// the recall.
				EventInformation eventObj = (EventInformation)appointmentsByClient.get(recall.getClientID().getEntityCategory());
				recall.setNextAppointmentDate(eventObj.getStartDate().getTime());
			}
			switch (col) {
				case COLUMN_DATE: {
					// The date column returns the whole recall rather than a date, leaving
					// formatting to whatever renders that column.
					value = recall;
					break;
				}
				case COLUMN_TYPE: {
					value = recall.getRecallType();
					break;
				}
				case COLUMN_ASSIGNEE: {
					if (recall.getAssignedUserId() != null) {
						// Builds the UserID from the first branch's id and shows the user's
						// toString. A null assignee leaves the cell null.
						value = settings.getUser(new UserID(settings.getBranches().get(0).getItemId(), recall.getAssignedUserId())).toString();
					}
					break;
				}
				case COLUMN_FOLLOW_UP_DATE: {

					if (recall.getFollowUpDate() != null) {
						// The follow-up date is converted in the timezone of the scheduling
						// location tied to the recall's trip, so the same instant can show a
						// different day at each location.
						TimeZone timezone = TimeZone.getTimeZone(this.settings.getSchedulingLocationByTripId(recall.getTripId()).getLocationTimezoneStr());
						value = OMSUtil.convertDateTimeToDate(recall.getFollowUpDate(), timezone);
					}
					break;
				}
				case COLUMN_STATUS: {
					
					if (recall.getRecallStatusId() != null) {
						// A null status id leaves the cell null; otherwise the description comes
						// from the settings lookup.
						value = settings.getRecallStatusById(recall.getRecallStatusId()).getDescription();
					}
					break;
				}
				case COLUMN_NOTES: {
					value = recall.getNotes();
					break;
				}
				case COLUMN_OUTCOME: {					
					if (recall.getCancelReasonId() != null){
						// The outcome column shows the cancel reason description, and stays null
						// when the recall has no cancel reason.
						value = settings.getCancelRecallReasonById(recall.getCancelReasonId()).getDescription();
					}
					break;
				}
			}
		}
		return value;
	}

    public ClientRecallInformation getRecallAt(int row) {
        ClientRecallInformation recall = null;
        // Returns null for out-of-range rows such as -1 when nothing is selected, and for a model
        // with no data.
        if (recalls != null && row >= 0 && row < recallArray.length) {
            recall = (ClientRecallInformation)recallArray[row];
        }
        return recall;
    }

	public boolean isCellEditable(int row, int col) {
		// Every cell is read-only; changes go through the recall objects, not the table.
		return false;
	}

	/**
	 * Returns the type of the data in the indicated cell
	 */
	public int getCellDataType(int rowIndex, int columnIndex) {
		
		// Columns other than the date, follow-up and notes columns report type 0.
		int dataType = 0;
		switch (columnIndex) {

			case COLUMN_DATE:
				dataType = 1021; break;
				case COLUMN_FOLLOW_UP_DATE: dataType = 1018; break;
			case COLUMN_NOTES: {
				dataType = 1041; break;
			}
		}
		return dataType;

	}
	
	/**
	 * Return the column widths
	 */
	public int[] getColumnWidths() {
		// Returns the shared static array itself, so a caller that writes to it changes the widths
		// for every model.
		return COLUMN_WIDTHS;
	}
	
	/**
	 * Returns Date for the date column and Object for all other columns.
	 */
	public Class getColumnClass(int c) {
		// Only the date column reports Date; every other column reports Object.
		Class returnClass = null;
		
		switch (c) {
			
			case(COLUMN_DATE):
				returnClass = Date.class;
				break;
			default:
				returnClass = Object.class;

		}
		
		return returnClass;
		
	}
	
}
