/*
 * Read-only table model that lists one insurer's receivable transactions, one row per transaction,
 * in nine columns labelled from the resource bundle. A caller sets the insurer with setInsurerID
 * and the list with setTransactions. Each list change rebuilds the rows array, which getValueAt,
 * getCellDataType and getTransactionAt index into. Amounts are the insurer's third-party share of
 * each transaction, placed in the debit or credit column by transaction type. The showOpenAmounts
 * flag picks open or full amounts; it starts from the client-wide setting and setShowOpenAmounts
 * writes the choice back.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.ARTransaction;
import com.norvaza.oms.common.accounting.InsurerDisplayableARTransaction;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.TypedTableModel;
import com.mallardsoft.tuple.Pair;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.regex.Pattern;

public class InsurerSalesHistoryTableModel extends TypedTableModel {
	
	/** The column containing the transaction date. */
	public static final int TRANSACTION_DATE_COLUMN = 0; 
	
	/** The column containing the submitted date. */
	public static final int SUBMITTED_DATE_COLUMN = 1;

	/** The column containing the transaction ID. */
	public static final int TRANSACTION_ID_COLUMN = 2; 
	
	/** The column containing the accounting ID. */
	public static final int ACCOUNTING_ID_COLUMN = 3; 
	
	/** The column containing the name of the client. */
	public static final int CLIENT_COLUMN = 4; 

	/** The column containing a list of the items in the order. */
	public static final int ITEMS_COLUMN = 5; 

	/** The column containing the order type. */
	public static final int ORDER_TYPE_COLUMN = 6; 

	/** The column containing the client debit total of transactions */
	public static final int CLIENT_DEBIT_COLUMN = 7; 

	/** The column containing the client credit total of transactions */
	public static final int CLIENT_CREDIT_COLUMN = 8; 

	/**
	 * Widths in column-index order, one per column constant; being static, the same array is
	 * shared by every instance and handed out as is by getColumnWidths.
	 */
	protected static int[] columnWidths =  {100,100,200,90,200,800,150,200,200};

	protected Vector columnNames;
	
	/**
	 * The caller's list itself; null means no data, and getRowCount then reports zero.
	 */
	protected List<InsurerDisplayableARTransaction> transactions;
	
	/**
	 * Array copy of transactions made by updateRows; every row lookup reads this, so it must be
	 * rebuilt whenever the list changes.
	 */
	protected InsurerDisplayableARTransaction[] rows;
	
	protected BigDecimal[] amounts;
	
	protected GlobalSettings settings = OMSClient.getGlobalSettings();
	
	protected SimpleDateFormat dateFormat;
	
	protected ResourceBundle bundle;
	
	protected boolean showOpenAmounts;

	/**
	 * Insurer whose share is read from every transaction in the amount columns and whose name is
	 * stripped from type 13 descriptions.
	 */
	protected InsurerID insurer;
	
	public InsurerSalesHistoryTableModel(ResourceBundle bundle) {
		
		this.bundle = bundle;

		dateFormat = new SimpleDateFormat(bundle.getString("AID_ORDER_DATE_FORMAT"));
		showOpenAmounts = OMSClient.isShowOpenBalance();
		
		// Without a clinic time zone, the format keeps the default time zone it was created with.
		if (settings.getClinicTimeZone() != null) {
			dateFormat.setTimeZone(settings.getClinicTimeZone());
		}

		// Labels are added in the order of the constants 0 to 8, so each label's index equals its
		// column constant.
		columnNames = new Vector();
		columnNames.add(bundle.getString("TRANSACTION_DATE_COLUMN_LABEL"));
		columnNames.add(bundle.getString("SUBMITTED_DATE_COLUMN_LABEL"));
		columnNames.add(bundle.getString("TRANSACTION_ID_COLUMN_LABEL"));
		columnNames.add(bundle.getString("NAVISION_REFERENCE_NUMBER_COLUMN_LABEL"));
		columnNames.add(bundle.getString("CLIENT_COLUMN_LABEL"));
		columnNames.add(bundle.getString("ITEMS_COLUMN_LABEL"));		
		columnNames.add(bundle.getString("ORDER_TYPE_COLUMN_LABEL"));
		columnNames.add(bundle.getString("CLIENT_DEBIT_COLUMN_LABEL"));
		columnNames.add(bundle.getString("CLIENT_CREDIT_COLUMN_LABEL"));
	
		// Gives the inherited model the nine headers and no rows of its own; row data comes from
		// the overridden getRowCount and getValueAt.
		setDataVector((Object[][]) null, columnNames.toArray());
		
	}

	@Override
	public int getRowCount() {
		return transactions != null ? transactions.size() : 0;
	}
	
	/**
	 * Rebuilds the indexed snapshot and fires a change event. When no list is set, the table is
	 * told it has no rows, so nothing paints a row of the former list.
	 */
	protected void updateRows() {
		if (transactions != null) {
			// An exactly sized array lets toArray fill it in place instead of allocating another.
			rows = new InsurerDisplayableARTransaction[transactions.size()];
			rows = transactions.toArray(rows);
		}
		this.fireTableDataChanged();
	}

	/**
	 * Stores the caller's list itself, so later changes to it should go through setTransactions or
	 * addTransactions to keep rows in step with getRowCount.
	 */
	public void setTransactions(List transactions) {
		this.transactions = transactions;
		updateRows();
	}

	/**
	 * Requires a list set earlier by setTransactions; appends to that same list, so the caller's
	 * list grows too, then rebuilds rows.
	 */
	public void addTransactions(List list) {
		this.transactions.addAll(list);
		updateRows();
	}

	public List<InsurerDisplayableARTransaction> getTransactions() {
		return transactions;
	}



	/**
	 * The constructor reads the same client-wide setting, so models created later start with this
	 * choice.
	 */
	protected void setShowOpenAmounts(boolean showOpenAmounts) {
		this.showOpenAmounts = showOpenAmounts;
		OMSClient.setShowOpenBalance(showOpenAmounts);
	}

	/**
	 * Only the two amount columns get the insurer's open amount; any other column gives zero.
	 */
	protected BigDecimal getOpenAmount(ARTransaction transaction, int col) {
		BigDecimal amount = BigDecimal.ZERO;

		switch (col) {
		case CLIENT_DEBIT_COLUMN:
		case CLIENT_CREDIT_COLUMN:
			amount = transaction.getOpenThirdPartyAmount(insurer);	
			break;
		}
		return amount;
	}

	/**
	 * Sums every row's signed open amount, so credit-type rows lower the total; open 100 on a type
	 * 1 row and 30 on a type 2 row give 70. Needs rows built first.
	 */
	protected BigDecimal getTotalAmount() {
		BigDecimal total = BigDecimal.ZERO;
		for (int i = 0; i < rows.length; i++) {
			total = total.add(getSignedOpenAmount(rows[i], i));
		}
		return total;
	}
	
	protected BigDecimal getSignedOpenAmount(ARTransaction t, int col) {
		BigDecimal amount = t.getOpenThirdPartyAmount(insurer);	
		
		// transaction types shown in the credit column count against the total
		if (t.getTransactionType() == 3
				|| t.getTransactionType() == 13
				|| t.getTransactionType() == 2
				|| t.getTransactionType() == 6
				|| t.getTransactionType() == 7) {
			amount = amount.negate();
		}
		return amount;
	}

	@Override
	public Object getValueAt(int row, int col) {
		Object value = null;
		if (transactions != null) {
			InsurerDisplayableARTransaction transaction = rows[row];
			switch (col) {
			case TRANSACTION_DATE_COLUMN:
				value = transaction;
				break;
			case SUBMITTED_DATE_COLUMN:
				if(transaction.getSubmittedDate() != null)
				{
					// The pattern is read from the client labels and upper-cased before the
					// submitted date formats itself; no submitted date leaves the cell null.
					value =  transaction.getSubmittedDate().format(OMSClient.loadLabels().getString("AID_ORDER_DATE_FORMAT").toUpperCase());
				}
				break;
			case TRANSACTION_ID_COLUMN:
				value = transaction.getDisplayedTransactionId();
				break;
			case ACCOUNTING_ID_COLUMN:
				value = transaction.getAccountingID();
				break;
			case CLIENT_COLUMN:
				StringBuilder builder = transaction.getClientName() != null ? new StringBuilder(transaction.getClientName()) : new StringBuilder();
					
				// The id is appended only when input field 4's required status is 2 and a name
				// exists; name X with id 57 gives "X (57)". No name gives an empty string.
				if (OMSUtil.getGlobalSettings().getInputField(4L).getRequiredStatus() == 2L && transaction.getClientName() != null) {
					builder.append(" " + "(" + transaction.getClientId() + ")");
				}
				value = builder.toString();
				
				break;
			case ITEMS_COLUMN:
				value = transaction.getDescription(settings);
				if(transaction.getTransactionType() == 13)
				{
					// Removes the first occurrence of the insurer's name from the description.
					// The name is quoted so replaceFirst matches it literally.
					value = ((String)value).replaceFirst(Pattern.quote(settings.getInsurer(this.insurer).getName()),"").trim();
				}
				break;
			case ORDER_TYPE_COLUMN:
				// The key is built from the type number, so every type shown needs a matching
				// bundle entry or getString throws.
				value = bundle.getString(
							"AR_TRANSACTION_TYPE_" + transaction.getTransactionType());
				break;
			case CLIENT_DEBIT_COLUMN:

				// Type 4, and type 5 with a positive insurer amount, show one amount. Type 1 shows
				// its open amount, or with full amounts a Pair of the full amount and the settled
				// part, which is the whole amount if cleared and full minus open otherwise: 200
				// with 50 open gives (200, 150). Other types leave the cell null.
				if(transaction.getTransactionType() == 4 || (transaction.getTransactionType() == 5 
						&& transaction.getThirdPartyAmount(this.insurer).compareTo(BigDecimal.ZERO) > 0))
				{
					value = showOpenAmounts ? transaction.getOpenThirdPartyAmount(insurer) : transaction.getThirdPartyAmount(this.insurer);
				} 
				else if (transaction.getTransactionType() == 1) 
				{
					if (showOpenAmounts) 
					{
						value = transaction.getOpenThirdPartyAmount(insurer);
					} 
					else 
					{
						value = new Pair(transaction.getThirdPartyAmount(this.insurer), 
								transaction.isCleared() ? transaction.getThirdPartyAmount(this.insurer) :
									transaction.getThirdPartyAmount(this.insurer).subtract(transaction
											.getOpenThirdPartyAmount(this.insurer)));
					}
				} 				

				break;
			case CLIENT_CREDIT_COLUMN:

				// Type 5 with a negative insurer amount lands here and is negated to show as
				// positive, e.g. -40 shows as 40; type 5 with zero appears in neither column.
				if(transaction.getTransactionType() == 7 || transaction.getTransactionType() == 6
							|| transaction.getTransactionType() == 3 || transaction.getTransactionType() == 13
							|| transaction.getTransactionType() == 2)
				{
					value = showOpenAmounts ? transaction.getOpenThirdPartyAmount(insurer) : transaction.getThirdPartyAmount(this.insurer);
				}
				else if(transaction.getTransactionType() == 5 && transaction.getThirdPartyAmount(this.insurer).compareTo(BigDecimal.ZERO) < 0)
				{
					value = showOpenAmounts ? transaction.getOpenThirdPartyAmount(insurer).negate() : transaction.getThirdPartyAmount(this.insurer).negate();
				}

				break;
			}
		}
		return value;
	}

	
	
	public InsurerDisplayableARTransaction getTransactionAt(int row) {
		InsurerDisplayableARTransaction t = null;
		// Gives null for a negative or too-large row, or when no list is set, instead of throwing.
		if (transactions != null && row >= 0 && row < rows.length) {
			t = rows[row];
		}
		return t;
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}

	@Override
	public int getCellDataType(int row, int column) {
		int type = 0;
		boolean isPayment = ((ARTransaction) rows[row]).getTransactionType() == 1;

		// cell type codes understood by the base table model
		switch (column) {
		case TRANSACTION_DATE_COLUMN:
			type = 1138;
			break;
		case CLIENT_DEBIT_COLUMN:
			// In open mode both amount columns share one code; otherwise type 1 rows get their own
			// debit code, matching the Pair getValueAt returns for them.
			type = showOpenAmounts ? 1030 : isPayment ? 1023 : 1001;
			break;
		case CLIENT_CREDIT_COLUMN:
			type = showOpenAmounts ? 1030 : 1001;
			break;
		}

		return type;
	}

	@Override
	public int[] getColumnWidths() {
		return columnWidths;
	}

	@Override
	public Class getColumnClass(int column) {
		Class type = Object.class;

		switch (column) {
		case TRANSACTION_DATE_COLUMN:
			type = Date.class;
			break;
		}
		return type;
	}


	public InsurerID getInsurerID() {
		return insurer;
	}

	/**
	 * Fires no change event, so it should be set before setTransactions or the rows show the
	 * former insurer's amounts until the next repaint.
	 */
	public void setInsurerID(InsurerID insurer) {
		this.insurer = insurer;
	}

	public boolean isShowOpenAmounts() {
		return showOpenAmounts;
	}
}
