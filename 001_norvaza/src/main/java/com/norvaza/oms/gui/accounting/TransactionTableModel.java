/*
 * Table model that lists accounting transactions returned from the accounting system, newest
 * first. It has five columns: time, type, reference, memo and amount. Rows live in a list and are
 * copied into an array snapshot after each change, and cell reads index that array. Times are
 * re-parsed from the native date format into the journal format. The reference column is filled
 * from a different party or account field depending on the transaction's subclass.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.accounting.batch.OMSAccountingConstants;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.TypedTableModel;
import com.norvaza.oms.quickbooks.messages.response.BillRet;
import com.norvaza.oms.quickbooks.messages.response.DepositRet;
import com.norvaza.oms.quickbooks.messages.response.GenericCustomerTransactionRet;
import com.norvaza.oms.quickbooks.messages.response.GenericTransactionRet;
import com.norvaza.oms.quickbooks.messages.response.JournalEntryRet;
import com.norvaza.oms.quickbooks.messages.response.PurchaseOrderRet;
import com.norvaza.oms.quickbooks.messages.response.VendorCreditRet;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

@SuppressWarnings("serial")
public class TransactionTableModel extends TypedTableModel {
    /**
     * Static and filled at most once, from the first resource bundle given to any instance, with
     * one label per accounting transaction type in constant order.
     */
    private static String[] transactionTypeLabels;

    /**
     * Column indexes, matching the order of the names added in the constructor and of
     * columnWidths.
     */
    public final static int TIME_COLUMN = 0;
    public final static int TYPE_COLUMN = 1;
    public final static int REFERENCE_COLUMN = 2;
    public final static int MEMO_COLUMN = 3;
    public final static int AMOUNT_COLUMN = 4;
 
    private Vector columnNames;
    /**
     * Holds the rows with the newest at index 0, since addTransaction inserts at the front.
     */
    private List transactions = new ArrayList();
    /**
     * Array copy of transactions used for indexed reads. It is refreshed only when the list is not
     * empty.
     */
    private Object[] transactionArray;
    private GlobalSettings settings = OMSClient.getGlobalSettings();
    private SimpleDateFormat journalDateFormat;
    private SimpleDateFormat nativeDateFormat;
    
    /**
     * Widths for the time, type, reference, memo and amount columns, in that order.
     */
    private static int[] columnWidths = {
            150,
            150,
            180,
            250,
            100};

    public TransactionTableModel(ResourceBundle b) {
        super();
        journalDateFormat = new SimpleDateFormat(b.getString("CLIENT_JOURNAL_DATE_FORMAT"));
        nativeDateFormat = new SimpleDateFormat(b.getString("QUICKBOOKS_NATIVE_DATE_FORMAT"));
        
        // Later instances skip this, even if they were given a different bundle.
        if(transactionTypeLabels == null) {
            transactionTypeLabels = new String[OMSAccountingConstants.TRANSACTION_TYPES.length];
            for(int i = 0; i < OMSAccountingConstants.TRANSACTION_TYPES.length; i++) {
                int transactionType = OMSAccountingConstants.TRANSACTION_TYPES[i];
                String resourceKey = "TRANSACTION_TYPE_" + transactionType;
                // The key is built from the type value: for example, type 3 reads
                // "TRANSACTION_TYPE_3". A missing key makes ResourceBundle throw, which stops
                // construction.
                transactionTypeLabels[i] = b.getString(resourceKey);
            }
        }
        
        columnNames = new Vector();
        columnNames.add(b.getString("TRANSACTION_TIME_COLUMN_LABEL"));
        columnNames.add(b.getString("TRANSACTION_TYPE_COLUMN_LABEL"));
        columnNames.add(b.getString("TRANSACTION_REFERENCE_COLUMN_LABEL"));
        columnNames.add(b.getString("TRANSACTION_MEMO_COLUMN_LABEL"));
        columnNames.add(b.getString("TRANSACTION_AMOUNT_COLUMN_LABEL"));
        // Only the column names are set on the superclass. The row data is served from
        // transactions through the overrides below.
        setDataVector(null, columnNames.toArray());
    }

    /**
     * Counts from the list, not from the superclass data vector.
     */
    public int getRowCount() {
        return transactions!=null ? transactions.size(): 0;
    }

    /**
     * The snapshot is taken before the change event fires, so listeners reading cells see the new
     * rows.
     */
    protected void refreshRows() {
        if(transactions.size()>0) {
            transactionArray = transactions.toArray();
        }
        fireTableDataChanged();
    }

    public void addTransaction(GenericTransactionRet c) {
        // Inserting at index 0 keeps the newest transaction in the top row.
        transactions.add(0, c);
        refreshRows();
    }

    public Object getValueAt(int nRow, int nColumn) {
        Object oValue = null;
        // With no rows, every cell is null, so an old snapshot is never read.
        if(transactions.size()>0) {
             GenericTransactionRet trx = (GenericTransactionRet) transactionArray[nRow];
             switch(nColumn) {
             case TIME_COLUMN:
                 // The literal "unknown" is shown as it is instead of being parsed as a date.
                 if(trx.getTimeCreated().equals("unknown")) {
                     oValue = trx.getTimeCreated();
                 } else {
                     // Parses from the native format and re-formats in the journal format. For
                     // example, a native "2020-01-02T10:00:00" becomes whatever the journal
                     // pattern prints for that instant.
                     oValue = journalDateFormat.format(
                             nativeDateFormat.parse(trx.getTimeCreated(), new ParsePosition(0)));
                 }
                 break;
             case TYPE_COLUMN:
                 // The whole transaction object is returned so the type cell can be rendered from
                 // it, since getCellDataType marks this column specially.
                 oValue = trx;
                 break;
             case REFERENCE_COLUMN:
                 // The first matching subclass wins. Other subclasses leave the reference cell
                 // null.
                 if(trx instanceof GenericCustomerTransactionRet) {
                     oValue = ((GenericCustomerTransactionRet) trx).getCustomerRef().getFullName();
                 } else if(trx instanceof PurchaseOrderRet) {
                     oValue = ((PurchaseOrderRet) trx).getVendorRef().getFullName();
                 } else if(trx instanceof VendorCreditRet) {
                     oValue = ((VendorCreditRet) trx).getVendorRef().getFullName();
                 } else if(trx instanceof DepositRet) {
                     oValue = ((DepositRet) trx).getDepositToAccountRef().getFullName();
                 } else if(trx instanceof JournalEntryRet) {
                     JournalEntryRet journal = (JournalEntryRet) trx;
                     // Without a debit line or an entity reference on it, the cell stays null.
                     if(journal.getJournalDebitLine()!=null && journal.getJournalDebitLine().getEntityRef()!=null) {
                         oValue = journal.getJournalDebitLine().getEntityRef().getFullName();
                     }
                 } else if(trx instanceof BillRet) {
                     BillRet bill = (BillRet) trx;
                     // Combines the vendor name with the bill number. For example, a vendor
                     // "Supplies" with ref 42 gives "Supplies (#42)".
                     oValue = bill.getVendorRef().getFullName() + " (#" + bill.getRefNumber() + ")";
                 }
                 break;
             case MEMO_COLUMN:
                 oValue =trx.getMemo();
                 break;
             case AMOUNT_COLUMN:
                 oValue = trx.getSubtotal();
                 break;
             }
        }
        return oValue;
    }
    
    /**
     * Bounds-checked against the snapshot: a negative or too-large row, or no snapshot yet, gives
     * null instead of an exception.
     */
    protected GenericTransactionRet getTransactionAt(int nRow) {
        GenericTransactionRet product = null;
        if(transactionArray!=null && nRow>=0 && nRow < transactionArray.length) {
            product = (GenericTransactionRet) transactionArray[nRow]; 
        }
        return product;
    }

    
    /* (non-Javadoc)
     * @see com.norvaza.oms.gui.common.TypedTableModel#getCellDataType(int, int)
     */
    public int getCellDataType(int rowIndex, int columnIndex) {
        // Amount cells report 1005 and type cells report 1010. Every other column reports 0.
        int type = 0;
        if(columnIndex == AMOUNT_COLUMN) {
            type = 1005;
        } else if(columnIndex == TYPE_COLUMN) {
            type = 1010;
        }
        return type;
    }

    
    /* (non-Javadoc)
     * @see com.norvaza.oms.gui.common.TypedTableModel#getItemAt(int)
     */
    public Object getItemAt(int rowIndex) {
        // Delegates to getTransactionAt, so an out-of-range row gives null.
        return getTransactionAt(rowIndex);
    }


    /* (non-Javadoc)
     * @see com.norvaza.oms.gui.common.TypedTableModel#getColumnWidths()
     */
    public int[] getColumnWidths() {
        // Returns the shared static array itself.
        return columnWidths;
    }
}
