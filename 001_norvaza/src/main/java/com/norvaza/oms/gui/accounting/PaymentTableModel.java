/*
 * Presents a list of client or insurer payments as read-only rows of date, location, payer,
 * method, memo and amount. setPaymentList keeps the list and copies its contents into rows, which
 * getValueAt and getPayment read, while the list itself supplies the row count. The date comes
 * from the client or insurer getter by the receiver's type, and the amount column returns the
 * payment object itself.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.accounting.ClientPayment;
import com.norvaza.oms.common.accounting.CreditReceiver;
import com.norvaza.oms.common.accounting.InsurerPayment;
import com.norvaza.oms.common.accounting.Payment;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

public class PaymentTableModel extends TypedTableModel
{	
	/**
	 * Column indexes used by getValueAt, getCellDataType, getColumnClass and the dialog's sort
	 * key; they must match the order of the names added in the constructor.
	 */
	public  static final int COLUMN_DATE = 0;

	public  static final int COLUMN_LOCATION = 1;

	public  static final int COLUMN_RECEIVED_FROM = 2;

	public  static final int COLUMN_METHOD = 3;

	public  static final int COLUMN_MEMO= 4;

	public  static final int COLUMN_AMOUNT= 5;
	

	// ========================================================================
	// Fields/Composition
	// ========================================================================

	/** Width of each column in pixels. */
	protected static int[] columnWidths = {200, 200, 400, 200, 200, 200};

	/** Names of table columns. */
	protected Vector columnNames;
	
	/**
	 * Only its size and nullness are read after setPaymentList; rows holds a copy, so later edits
	 * to the list change getRowCount but not row contents until refreshRows runs again.
	 */
	protected List paymentList;

	/** Array for storing row data. */
	protected Object[] rows;

	protected GlobalSettings settings = OMSClient.getGlobalSettings();

	protected SimpleDateFormat dateFormat;
	
	protected CreditReceiver receiver;
	
	// ========================================================================
	// Constructors/Initialisation
	// ========================================================================
	public PaymentTableModel(ResourceBundle bundle, CreditReceiver receiver)
	{
		dateFormat = new SimpleDateFormat(bundle.getString("AID_ORDER_DATE_FORMAT"));

		if(settings.getClinicTimeZone() != null)
			dateFormat.setTimeZone(settings.getClinicTimeZone());
		
		this.receiver = receiver;
		columnNames = new Vector<String> ();
		columnNames.add(bundle.getString("TRANSACTION_DATE_COLUMN_LABEL"));
		columnNames.add(bundle.getString("LOCATION_COLUMN_LABEL"));
		columnNames.add(bundle.getString("RECEIVED_FROM_COLUMN_LABEL"));
		columnNames.add(bundle.getString("PAYMENT_METHOD_COLUMN_LABEL"));
		columnNames.add(bundle.getString("TRANSACTION_MEMO_COLUMN_LABEL"));
		columnNames.add(bundle.getString("AMOUNT_COLUMN_LABEL"));		
		// Registers the six column names with no row data; rows arrive through setPaymentList.
		setDataVector((Object[][]) null, columnNames.toArray());
	}

	// ========================================================================
	// Methods
	// ========================================================================
	/** @return The number of payments in the list. */
	@Override
	public int getRowCount()
	{
		return paymentList != null ? paymentList.size() : 0;
	}

	protected void refreshRows()
	{
		// A null list keeps the old rows array, but the getters then report zero rows and return
		// null.
		if(paymentList != null) rows = paymentList.toArray();
		fireTableDataChanged();
	}

	public void setPaymentList(List paymentList)
	{
		this.paymentList = paymentList;
		refreshRows();
	}
	
	@Override
	public Object getValueAt(int rowIndex, int columnIndex)
	{
		Object value = null;
		
		// Rows that are not Payment objects give null in every column.
		if(paymentList != null && rows[rowIndex] instanceof Payment) 
		{
			Payment payment = (Payment) rows[rowIndex];
			
			switch(columnIndex)
			{
				case COLUMN_DATE:
					// Rows must be ClientPayment when the receiver's type is 0 and InsurerPayment
					// otherwise, or the cast throws.
					value = receiver.getType() == 0 ? 
							((ClientPayment) payment).getPaymentTimestamp() : 
								((InsurerPayment) payment).getPaymentTime();
					break;
				case COLUMN_LOCATION:
					value = settings.getTrip(payment.getTripId());
					break;
				case COLUMN_RECEIVED_FROM:
					value = receiver.getName();
					break;
				case COLUMN_METHOD:
					value = settings.getPaymentMethod(payment.getPaymentMethodId()).getDescription();
					break;
				case COLUMN_MEMO:
					value = payment.getMemo();
					break;
				case COLUMN_AMOUNT:
					// The whole payment rather than a number; getCellDataType gives this column
					// its own type flag.
					value = payment;
					break;
			}		
		}

		return value;
	}
	
	public Object getPayment(int rowIndex)
	{
		Object value = null;
		
		// Out-of-range indexes, including -1, give null instead of throwing.
		if(paymentList != null && rowIndex >= 0 && rowIndex < rows.length) 
			value = rows[rowIndex];

		return value;
	}

	/** @return <CODE>true</CODE> if the specified cell is editable. */
	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex)
	{
		return false;
	}

	/** Gets the correct data type flag for the specified column. */
	@Override
	public int getCellDataType(int rowIndex, int columnIndex)
	{
		int dataType = 0;

		switch(columnIndex)
		{
			case COLUMN_DATE:
				dataType = 1018;
				break;
			case COLUMN_AMOUNT:
				dataType = 1032;
				break;
		}		
		return dataType;
	}

	@Override
	public int[] getColumnWidths()
	{
		return columnWidths;
	}

	@Override
	public Class getColumnClass(int columnIndex)
	{
		Class columnClass;

		switch(columnIndex)
		{
			case COLUMN_DATE:		
				columnClass = Date.class;
				break;
			case COLUMN_LOCATION:
				columnClass = Trip.class;
				break;
			default:
				 columnClass = Object.class;
		}		
		return columnClass;
	} 
}
