/*
 * Table model listing an insurer's return credits, payments and miscellaneous credits, each with
 * an "applied" checkbox and an editable applying amount. addTransactions supplies the rows and
 * snapshots them into transactionArray for indexed access. Choices live in the creditApplications
 * map, keyed by transaction id and insurer id; when the caller passes in its own map, it is that
 * same instance. Each edit through setValueAt updates the map and caps amounts at the smaller of
 * the transaction amount and the invoice amount. It then refreshes the table and fires
 * RETURN_CREDITS_PROPERTY with the map.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.ebilling.Invoice;
import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.accounting.ARTransaction;
import com.norvaza.oms.common.accounting.InsurerMiscCredit;
import com.norvaza.oms.common.accounting.InsurerPayment;
import com.norvaza.oms.common.accounting.InsurerPaymentCreditApplication;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.insurer.InsurerReturnCredit;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

public class ReturnCreditTableModel extends TypedTableModel {
	/**
	 * Column indexes must match the order in which the constructor adds headers to columnNames.
	 */
	public static final int COLUMN_APPLIED = 0;
	public static final int COLUMN_DATE = 1;
	public static final int COLUMN_ID = 2;
	public static final int COLUMN_TYPE = 3;
	public static final int COLUMN_CLIENT = 4;
	public static final int COLUMN_MEMO = 5;
	public static final int COLUMN_TRANSACTION = 6;
	public static final int COLUMN_AMOUNT = 7;

	/**
	 * Column widths are {20, 100, 100, 80, 200, 200, 130, 130}
	 */
	protected static int columnWidths[] = {20, 100, 100, 80, 200, 200, 130, 130};

	public static final String RETURN_CREDITS_PROPERTY = "returnCredits";
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	private Vector columnNames;
	private List<Object> transactions;
	/**
	 * Snapshot of transactions used for row lookups; getRowCount reads the list while cell access
	 * reads this array, so the two must be kept in step by refresh.
	 */
	private Object transactionArray[];
	private GlobalSettings settings;
	private SimpleDateFormat orderDateFormat;
	private InsurerID insurerId;
	/**
	 * Selected applications keyed as "<transactionId>_<insurerId>"; never null after construction.
	 */
	private Map<String,InsurerPaymentCreditApplication> creditApplications;
	/**
	 * When non-null, its amount caps every application.
	 */
	private Invoice invoice;

	public ReturnCreditTableModel(ResourceBundle messages, InsurerID insurerId,
								Map<String,InsurerPaymentCreditApplication> creditApplications,
								Invoice invoice, PropertyChangeListener changeListener) {
		super();
		settings = OMSClient.getGlobalSettings();
		this.insurerId = insurerId;
		this.invoice = invoice;

		orderDateFormat = new SimpleDateFormat(messages.getString("AID_ORDER_DATE_FORMAT"));
		if (settings.getClinicTimeZone() != null) {
			orderDateFormat.setTimeZone(settings.getClinicTimeZone());
		}

		columnNames = new Vector();
		columnNames.add("");
		columnNames.add(messages.getString("TRANSACTION_DATE_COLUMN_LABEL"));
		columnNames.add(messages.getString("TRANSACTION_ID_COLUMN_LABEL"));
		columnNames.add(messages.getString("TRANSACTION_TYPE_COLUMN_LABEL"));
		columnNames.add(messages.getString("CLIENT_COLUMN_LABEL"));
		columnNames.add(messages.getString("TRANSACTION_MEMO_COLUMN_LABEL"));
		columnNames.add(messages.getString("CREDIT_AMOUNT_COLUMN_LABEL"));
		columnNames.add(messages.getString("APPLYING_AMOUNT_COLUMN_LABEL"));
		// Starts with headers only; row data comes from transactions, not the inherited data
		// vector.
		setDataVector((Object[][])null, columnNames.toArray());

		if (creditApplications != null) {
			// The caller's map is kept by reference, so its owner sees every change made in
			// setValueAt.
			this.creditApplications = creditApplications;
		}
		else {
			this.creditApplications = new HashMap<String,InsurerPaymentCreditApplication>();
		}

		addChangeListener(changeListener);
	}

	public void addChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removeChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public int getRowCount() {
		return (transactions != null) ? transactions.size() : 0;
	}

	/**
	 * Rebuilds the array snapshot from the list, so changes to the list made outside
	 * addTransactions show up only after this runs.
	 */
	protected void refresh() {
		if (transactions != null) {
			transactionArray = transactions.toArray(new Object[0]);
		}

		// Notifying JTable to refresh is a must
		fireTableDataChanged();
	}

	public void addTransactions(List<Object> moreTransactions) {
		if (transactions == null) {
			// The first call adopts the caller's list itself; later calls append into that same
			// list, which mutates the caller's object.
			transactions = moreTransactions;
		}
		else {
			transactions.addAll(moreTransactions);
		}
		refresh();
	}

	public Object getValueAt(int row, int column) {
		Object value = null;
		if (transactions != null) {
			ARTransaction txn = (ARTransaction)transactionArray[row];

			InsurerID transactionInsurerId = null;
			if (txn instanceof InsurerReturnCredit) {
				transactionInsurerId = ((InsurerReturnCredit) txn).getInsurerID();
			}
			else if (txn instanceof InsurerPayment) {
				transactionInsurerId = ((InsurerPayment) txn).getInsurerID();
			}
			else if (txn instanceof InsurerMiscCredit) {
				transactionInsurerId = ((InsurerMiscCredit) txn).getInsurerID();
			}

			// For example, transaction id 57 with insurer id 3 gives the key "57_3", which
			// setValueAt builds the same way.
			String applicationKey = String.valueOf(txn.getTransactionId() + "_" + transactionInsurerId.getId());
			InsurerPaymentCreditApplication application = creditApplications.get(applicationKey);
			switch (column) {
				case COLUMN_APPLIED:
					value = (application != null);
					break;
				case COLUMN_DATE:
					value = txn.getTransactionDate();
					break;
				case COLUMN_ID:
					if (txn instanceof InsurerReturnCredit) {
						value = ((InsurerReturnCredit) txn).getCreditId();
					}
					else if (txn instanceof InsurerPayment) {
						// Payments show their transaction id, while both credit types show their
						// credit id.
						value = txn.getTransactionId();
					}
					else if (txn instanceof InsurerMiscCredit) {
						value = ((InsurerMiscCredit) txn).getCreditId();
					}
					break;
				case COLUMN_TYPE:
					ResourceBundle labels = OMSClient.loadLabels();
					// The label key is built from the transaction type, so each type needs a
					// matching AR_TRANSACTION_TYPE_ entry in the labels.
					value = labels.getString("AR_TRANSACTION_TYPE_" +
															txn.getTransactionType());
					break;
				case COLUMN_CLIENT:
					// Only return credits carry a client name; other rows leave this cell null.
					if (txn instanceof InsurerReturnCredit) {
						value = ((InsurerReturnCredit) txn).getClientName();
					}
					break;
				case COLUMN_MEMO:
					if (txn instanceof InsurerReturnCredit) {
						ResourceBundle labelsResource = OMSClient.loadLabels();
						value = labelsResource.getString("INVOICE_NUMBER_LABEL") + ": " +
									((InsurerReturnCredit)txn).getInvoiceNumber();
					}
					else if (txn instanceof InsurerPayment) {
						value = ((InsurerPayment) txn).getMemo();
					}
					else if (txn instanceof InsurerMiscCredit) {
						value = ((InsurerMiscCredit) txn).getCreditMemo();
					}
					break;
				case COLUMN_TRANSACTION:
					value = txn;
					break;
				case COLUMN_AMOUNT:
					// Rows that are not applied show zero rather than being left empty.
					value = (application != null) ? application.getAppliedAmount() : BigDecimal.ZERO;
					break;
			}
		}

		return value;
	}

	public int getClickCountToEdit() {
		return 1;
	}

	public void setValueAt(Object value, int rowIndex, int columnIndex) {
		// Resolves the row's insurer, key and original amount the same way getValueAt does before
		// changing the application map.
		ARTransaction transaction = (ARTransaction)transactionArray[rowIndex];

		InsurerID transactionInsurerId = null;
		if (transaction instanceof InsurerReturnCredit) {
			transactionInsurerId = ((InsurerReturnCredit) transaction).getInsurerID();
		}
		else if (transaction instanceof InsurerPayment) {
			transactionInsurerId = ((InsurerPayment) transaction).getInsurerID();
		}
		else if (transaction instanceof InsurerMiscCredit) {
			transactionInsurerId = ((InsurerMiscCredit) transaction).getInsurerID();
		}

		String applicationKey = String.valueOf(transaction.getTransactionId() + "_" + transactionInsurerId.getId());
		BigDecimal originalAmount = null;
		if (transaction instanceof InsurerReturnCredit) {
			originalAmount = ((InsurerReturnCredit) transaction).getCreditAmount();
		}
		else if (transaction instanceof InsurerPayment) {
			originalAmount = ((InsurerPayment) transaction).getPaymentAmount();
		}
		else if (transaction instanceof InsurerMiscCredit) {
			originalAmount = ((InsurerMiscCredit) transaction).getCreditAmount();
		}

		BigDecimal maximum;
		// Example: an invoice of 80.00 against a credit of 120.00 gives a maximum of 80.00; an
		// invoice of 150.00 leaves the maximum at 120.00.
		if (invoice != null) {
			maximum = (invoice.getInvoiceAmount().compareTo(originalAmount) <= 0) ?
						new BigDecimal(invoice.getInvoiceAmount().toString()) : originalAmount;
		}
		else {
			maximum = originalAmount;
		}

		InsurerPaymentCreditApplication application = creditApplications.get(applicationKey);
		if (value != null) {
			BigDecimal enteredAmount, appliedAmount;

			switch (columnIndex) {
				// Toggles the row: an existing application is removed, and otherwise a new one is
				// created for the full maximum.
				case COLUMN_APPLIED:
					if (application != null) {
						creditApplications.remove(applicationKey);
					}
					else {
						creditApplications.put(applicationKey,
							new InsurerPaymentCreditApplication(transactionInsurerId, transaction.getTransactionId(),
																transaction.getTransactionType(), maximum,
																transaction.getAccountingID()));
					}
					break;
				case COLUMN_AMOUNT:
					// Text that is not a decimal number makes this constructor throw before the
					// map is touched.
					enteredAmount = new BigDecimal(value.toString());
					// Example: entering 95.00 with a maximum of 80.00 applies 80.00.
					appliedAmount = (enteredAmount.compareTo(maximum) <= 0) ? enteredAmount : maximum;
					if (application == null && enteredAmount.compareTo(BigDecimal.ZERO) > 0) {
						application = new InsurerPaymentCreditApplication(transactionInsurerId, transaction.getTransactionId(),
																			transaction.getTransactionType(), appliedAmount,
																			transaction.getAccountingID());
						creditApplications.put(applicationKey, application);
					}
					else if (enteredAmount.compareTo(BigDecimal.ZERO) > 0) {
						application.setAppliedAmount(appliedAmount);
					}
					else {
						// A zero or negative entry removes the row's application, and with none
						// present the removal does nothing.
						creditApplications.remove(applicationKey);
					}
					break;
			}
		}

		fireTableDataChanged();
		// Because the old value is null, PropertyChangeSupport delivers the event even though the
		// same map instance is sent each time, including when value was null and nothing changed.
		changeSupport.firePropertyChange(RETURN_CREDITS_PROPERTY, null, creditApplications);
	}

	public Object getTransaction(int selectedRow) {
		Object transaction = null;
		// Returns null for negative or out-of-range rows and before any transactions are added.
		if ((transactions != null) && selectedRow >= 0 && selectedRow < transactionArray.length) {
			transaction = transactionArray[selectedRow];
		}
		return transaction;
	}

	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// Only the checkbox and the applying amount columns accept edits.
		return ((columnIndex == COLUMN_APPLIED) || (columnIndex == COLUMN_AMOUNT));
	}

	public int getCellDataType(int rowIndex, int columnIndex) {
		// Columns without a case return 0.
		int dataType = 0;

		switch (columnIndex) {
			case COLUMN_APPLIED:
				dataType = 1006;
				break;
			case COLUMN_DATE:
				dataType = 1018;
				break;
			case COLUMN_AMOUNT:
				dataType = 1002;
				break;
			case COLUMN_TRANSACTION:
				dataType = 1032;
				break;
		}

		return dataType;
	}

	public int[] getColumnWidths() {
		return columnWidths;
	}

	public Class getColumnClass(int columnIndex) {
		Class columnClass = null;
		switch (columnIndex) {
			case COLUMN_DATE:
				// Reporting Date for this column lets JTable pick its default date renderer; all
				// other columns report Object.
				columnClass = java.util.Date.class;
				break;
			default:
				columnClass = java.lang.Object.class;
		}
		return columnClass;
	}

	public Map<String,InsurerPaymentCreditApplication> getCreditApplications() {
		// Returns the live map, not a copy, so later edits keep showing through it.
		return creditApplications;
	}
}
