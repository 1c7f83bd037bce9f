package com.norvaza.oms.gui.us.billing;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.us.GlobalSettings_US;
import com.norvaza.oms.common.us.claim.InsuranceClaimStateChange;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

/**
 * Table of claim state changes, optionally limited to one insurer, in reverse of their natural
 * order.
 */
public class ClaimStateChangeTableModel extends TypedTableModel {

	public static final int INSURER_COLUMN = 0;
	public static final int STATUS_COLUMN = 1;
	public static final int DATE_COLUMN = 2;

	private static final long serialVersionUID = 0L;

	protected static int[] columnWidths = {150, 100, 100};

	protected Collection stateChanges;

	protected Set selectedChanges;

	protected GlobalSettings_US globalSettings;

	protected Object[] rows;
	protected ResourceBundle bundle;
	protected Vector columnLabels;
	protected Long insurerFilter = null;

	public ClaimStateChangeTableModel(ResourceBundle resourceBundle) {

		bundle = resourceBundle;
		globalSettings = (GlobalSettings_US)OMSUtil.getGlobalSettings();
		selectedChanges = new HashSet();
		// 0 means no insurer filter.
		insurerFilter = 0L;
		columnLabels = new Vector();

		columnLabels.add(bundle.getString("INSURER_COLUMN_LABEL"));
		columnLabels.add(bundle.getString("STATUS_COLUMN_LABEL"));
		columnLabels.add(bundle.getString("DATE_COLUMN_LABEL"));

		this.setDataVector((Object[][])null, columnLabels.toArray());

	}

	public void refresh() {

		List sort;

		Collection stateChanges = getStateChanges();

		selectedChanges.clear();

		if(stateChanges != null) {
			
			//A filter of 0 includes the changes of all insurers.
			for(Iterator chIterator = stateChanges.iterator(); chIterator.hasNext();) {
				InsuranceClaimStateChange stateChange = (InsuranceClaimStateChange)chIterator.next();
				// insurerFilter is unboxed here, so it must not be null; 0 keeps every change.
				// Changes with no insurer id appear only when the filter is 0.
				if((insurerFilter == 0) || (stateChange.getInsurerId() != null && stateChange.getInsurerId().equals(insurerFilter)))
					selectedChanges.add(stateChange);
			}

			// The HashSet drops equal changes before sorting.
			rows = Arrays.asList(selectedChanges.toArray()).toArray();
			// Rows are in reverse natural order, so state changes must be Comparable.
			Arrays.sort(rows, Collections.reverseOrder());
		}

		fireTableDataChanged();

	}

	public void setStateChanges(Collection stateChanges) {

		// A null argument keeps the current collection and only reapplies the filter.
		if(stateChanges != null)
			this.stateChanges = stateChanges;

		refresh();
	}

	public Collection getStateChanges() {
		return stateChanges;
	}

	/**
	 * Return the value stored in the state change table at the specified row and column
	 * indexes.
	 *
	 * @param row The row index.
	 * @param column The column index.
	 * @return The object stored at the specified cell.
	 */
	public Object getValueAt(int row, int column) {

		Object value = null;

		if(rows != null) {

			InsuranceClaimStateChange stateChange = (InsuranceClaimStateChange)rows[row];

			switch(column) {
				case INSURER_COLUMN:
					// A change without an insurer shows an empty name.
					value = stateChange.getInsurerId() != null ? globalSettings.getInsurer(new InsurerID(stateChange.getInsurerId(), 1, "", false)).getDescription() : "";
					break;
				case STATUS_COLUMN:
					value = globalSettings.getInsuranceClaimStatusById(stateChange.getStatusId());
					break;
				case DATE_COLUMN:
					value = stateChange;
					break;
				default:
					value = stateChange;
			}
		}
		return value;
	}

	/**
	 * The table model is currently read-only, so there is no
	 * implementation for this method.
	 */
	@Override
	public void setValueAt(Object object, int row, int column) {
	}

	/**
	 * The number of rows in the model.
	 */
	@Override
	public int getRowCount() {
		return rows != null ? rows.length : 0;
	}

	/**
	 * The preferred widths of the columns in the model.
	 */
	public int[] getColumnWidths() {
		return columnWidths;
	}

	/**
	 * Determine if a particular cell is editable.
	 *
	 * @param row the row index of the cell to verify.
	 * @param column the column index of the cell to verify.
	 * @return A boolean flag indicating if the specified cell is editable.
	 */
	@Override
	public boolean isCellEditable(int row, int column) {
		// Only the date column accepts edits, and setValueAt ignores the value.
		return column == DATE_COLUMN;
	}

	/**
	 * Get the data type of the cell at the specified row
	 * and column indexes.
	 *
	 * @param row An integer specifying the row index for this cell.
	 * @param column An integer specifying the column index for this cell.
	 * @return An integer specifying the data type.
	 */
	@Override
	public int getCellDataType(int row, int column) {
		int result = 0;

		switch(column) {
		case STATUS_COLUMN: //Status
			result = 1171;
			break;
		case DATE_COLUMN: //Date and time of the change.
			result = 1150;
			break;
		default:
			result = 0;
		}
		return result;
	}

	/**
	 * Set the insurer filter.
	 */
	public void setInsurerFilter(Long insurerFilter) {
		// Pass 0 to show every insurer; refresh cannot take null.
		this.insurerFilter = insurerFilter;
		refresh();
	}

}
