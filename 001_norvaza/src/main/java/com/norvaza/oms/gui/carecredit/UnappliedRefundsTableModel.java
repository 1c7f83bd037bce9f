package com.norvaza.oms.gui.carecredit;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.accounting.CreditReceiver;
import com.norvaza.oms.common.carecredit.FinancingPayment;
import com.norvaza.oms.common.carecredit.FinancingRefund;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Read-only table of financing payments and refunds for one client, one row per transaction.
 */
public class UnappliedRefundsTableModel extends TypedTableModel {

	public static final int COL_DATE = 0;
	public static final int COL_TYPE = 1;
	public static final int COL_CLIENT = 2;
	public static final int COL_AMOUNT = 3;

	/**
	 * Shared by every instance; widths are in column order date, type, client, amount
	 * (200+200+400+200 = 1000).
	 */
	protected static int[] columnWidths = new int[] {200, 200, 400, 200};
	private Vector columnNames;

	private List refunds;
	private Object[] rows;

	private GlobalSettings settings = OMSClient.getGlobalSettings();
	private SimpleDateFormat dateFormat;
	
	private CreditReceiver receiver;

	public UnappliedRefundsTableModel(ResourceBundle labels, Client client) {
		dateFormat = new SimpleDateFormat(labels.getString("AID_ORDER_DATE_FORMAT"));
		// Dates use the clinic time zone when one is set, otherwise the JVM default.
		if (settings.getClinicTimeZone() != null) {
			dateFormat.setTimeZone(settings.getClinicTimeZone());
		}
		this.receiver = client;

		columnNames = new Vector();
		columnNames.add(labels.getString(
				"TRANSACTION_DATE_COLUMN_LABEL"));
		columnNames.add(labels.getString(
				"TRANSACTION_TYPE_COLUMN_LABEL"));
		columnNames.add(labels.getString("ORDER_CLIENT_COLUMN_LABEL"));
		columnNames.add(labels.getString(
				"AMOUNT_COLUMN_LABEL"));	

		// Creates the four columns with no rows; rows come from setRefunds.
		setDataVector((Object[][]) null, columnNames.toArray());
	}

	@Override
    public int getRowCount() {
        // The row count reads the list live, while cell lookups use the rows array, so the two are
        // kept in step only through setRefunds or refreshRows.
        return refunds != null ? refunds.size() : 0;
    }
	
	protected void refreshRows() {
		if (refunds != null) {
			// Snapshot of the list; later changes to the list are not shown until refreshRows runs
			// again.
			rows = refunds.toArray();
		}
		//update the table
		fireTableDataChanged();
	}

	/**
	 * set the transactions shown in the table
	 * @param refunds
	 */
	public void setRefunds(List refunds) {
		this.refunds = refunds;
		refreshRows();
	}	


	/**
	 * return the value of the specified cell in the table
	 *
	 * @param  rowIndex the row index (0-based)
	 * @param  columnIndex the column index (0-based)
	 * @return the value for the cell
	 */
	@Override
    public Object getValueAt(int rowIndex, int columnIndex) {
		Object value = null;
		if (refunds != null) {
			// Only payments and refunds are rendered, and they differ only in the type label; any
			// other row type gives null in every cell.
			if (rows[rowIndex] instanceof FinancingPayment) {
				FinancingPayment payment = (FinancingPayment) rows[rowIndex];
				switch (columnIndex) {
					case COL_DATE:
						return payment.getCreatedTime();
					case COL_TYPE:
						return OMSClient.loadLabels().getString("AR_TRANSACTION_TYPE_3");
					case COL_CLIENT:
						return receiver.getName();
					case COL_AMOUNT:
						return payment.getAmount();
				}
			} else if (rows[rowIndex] instanceof FinancingRefund) {
				FinancingRefund refund = (FinancingRefund) rows[rowIndex];
				switch (columnIndex) {
					case COL_DATE:
						return refund.getCreatedTime();
					case COL_TYPE:
						return OMSClient.loadLabels().getString("AR_TRANSACTION_TYPE_4");
					case COL_CLIENT:
						return receiver.getName();
					case COL_AMOUNT:
						return refund.getAmount();
				}
			}
		}				
		return value;
	}
	
	/**
	 * Gets the row at the specified table index
	 *
	 * @param tableRowIndex
	 * @return FinancingTransaction
	 */
	public Object getRow(int tableRowIndex) {
		Object value = null;
		// Takes a model index; returns null before setRefunds or when the index is out of range.
		if (refunds != null && tableRowIndex >= 0 && tableRowIndex < rows.length) {
			value = rows[tableRowIndex];
		}
		return value;
	}	

	/**
     * Determines if the column is editable or not.
     * @param rowIndex the row index (0-based)
     * @param columnIndex the column index (0-based)
     * @return false - always
     */
    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }
	
	@Override
	public int getCellDataType(int rowIndex, int columnIndex) {
		// type codes for the date and amount columns, 0 for the rest
		int dataType = 0;
		switch (columnIndex) {
			case COL_DATE:
				dataType = 1018;
				break;
			case COL_AMOUNT:
				dataType = 1001;
				break;
		}
		return dataType;
	}

	/**
	 * return the column widths for the table
	 *
	 * @return int[] of column widths
	 */
	@Override
	public int[] getColumnWidths() {
		return columnWidths;
	}

	@Override
	public Class getColumnClass(int column) {
		// Declaring Date for the date column lets the row sorter compare dates chronologically
		// rather than by their text.
		Class aClass = Object.class;
		switch (column) {
			case COL_DATE:
				aClass = Date.class;
				break;
		}

		return aClass;
	}	
}
