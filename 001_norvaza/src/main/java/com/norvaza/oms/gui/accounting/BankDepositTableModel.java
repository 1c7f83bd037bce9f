/*
 * Presents a list of bank deposits as a read-only nine-column table. The constructor reads the
 * global settings, builds the column labels and registers them with the superclass with no row
 * data. setDeposits then stores the list and copies it into an array that getValueAt and
 * getDepositAt index. Account and user ids become display values through the global settings each
 * time a cell is read, and getCellDataType, getColumnClass and getColumnWidths give renderers and
 * sorters per-column hints.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.accounting.BankDeposit;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Table model for bank deposit transactions.
 * 
 *
 */
public class BankDepositTableModel extends TypedTableModel
{
    //  Column indices
    public static final int COLUMN_DATE = 0;
    public static final int COLUMN_TRANSACTION_ID = 1;
    public static final int COLUMN_REFERENCE_NUMBER = 2;
    public static final int COLUMN_DEPOSIT_ACCOUNT = 3;
    public static final int COLUMN_AMOUNT = 4;
    public static final int COLUMN_CASHBACK_ACCOUNT = 5;
    public static final int COLUMN_CASHBACK_AMOUNT = 6;
    public static final int COLUMN_DEPOSITED_BY = 7;
    public static final int COLUMN_MEMO = 8;
 
    /** Default column widths */
    protected static int[] columnWidths =
            {80, 50, 80, 250, 80, 250, 80, 100, 80};
    
    /**
     * Fetched once in the constructor; turns account ids and user ids into display values on every
     * cell read.
     */
    private GlobalSettings globalSettings;    
    /**
     * Nine labels in column-index order; the amount label is used for both amount columns.
     */
    private Vector columnNames;
    private List<BankDeposit> deposits;
    /**
     * Array copy of deposits made by refreshRows. getValueAt and getDepositAt index it while
     * getRowCount uses the list size, so any change to the list must be followed by refreshRows.
     */
    private BankDeposit[] depositArray;
    private SimpleDateFormat dateFormat;
    
    public BankDepositTableModel(ResourceBundle labels)
    {
        globalSettings = OMSClient.getGlobalSettings();
        
        // Setup date format
        dateFormat = new SimpleDateFormat(labels.getString("AID_ORDER_DATE_FORMAT")); 
        if (globalSettings.getClinicTimeZone() != null) {
            dateFormat.setTimeZone(globalSettings.getClinicTimeZone());
        }

        // These labels are handed to setDataVector below with no row data; rows come from the
        // overridden getters.
        columnNames = new Vector();
        columnNames.add(labels.getString("TRANSACTION_DATE_COLUMN_LABEL"));
        columnNames.add(labels.getString("TRANSACTION_ID_COLUMN_LABEL"));
        columnNames.add(labels.getString("NAVISION_REFERENCE_NUMBER_COLUMN_LABEL"));
        columnNames.add(labels.getString("DEPOSIT_ACCOUNT_COLUMN_LABEL"));
        columnNames.add(labels.getString("AMOUNT_COLUMN_LABEL"));
        columnNames.add(labels.getString("CASHBACK_ACCOUNT_COLUMN_LABEL"));
        columnNames.add(labels.getString("AMOUNT_COLUMN_LABEL"));
        columnNames.add(labels.getString("DEPOSITED_BY_USER_COLUMN_LABEL"));
        columnNames.add(labels.getString("MEMO_COLUMN_LABEL"));
        
        // Add columns to superclass
        setDataVector((Object[][])null, columnNames.toArray());
    }
    
    /**
     * Interface implementation
     */
    @Override
    public int getRowCount()
    {
        // Zero rows until setDeposits supplies a list.
        return (deposits != null) ? deposits.size() : 0;
    }
    
    /**
     * A null list leaves the old array in place, but getRowCount then reports zero and the getters
     * check the list first. fireTableDataChanged makes attached tables and sorters reload every
     * row.
     */
    protected void refreshRows()
    {
        if (deposits != null)
        {
            depositArray = deposits.toArray(new BankDeposit[0]);
        }
        fireTableDataChanged();
    }
    
    public void setDeposits(List<BankDeposit> deposits)
    {
        // The list is kept as given, not copied.
        this.deposits = deposits;
        refreshRows();
    }
    
    public List<BankDeposit> getDeposits()
    {
        return this.deposits;
    }
    
    /** Interface implementation */
    @Override
    public Object getValueAt(int row, int column)
    {
        // The date and amount cells return the whole deposit and leave its display to the cell
        // renderer.
        Object value = null;
        if (deposits != null)
        {
            BankDeposit deposit = depositArray[row];
            switch (column)
            {
            case COLUMN_DATE:
                value = deposit;
                break;
            case COLUMN_TRANSACTION_ID:
                value = deposit.getDepositId();
                break;
            case COLUMN_REFERENCE_NUMBER:
                value = deposit.getAccountingId();
                break;
            case COLUMN_DEPOSIT_ACCOUNT:
                value = globalSettings.getOtherAccount(deposit.getDepositAccountId());
                break;
            case COLUMN_AMOUNT:
                value = deposit; // See getColumnClass()
                break;
            case COLUMN_CASHBACK_ACCOUNT:
                // A missing cash-back account id gives a null cell instead of an account lookup.
                value = (deposit.getCashBackAccountId() != null)
                        ? globalSettings.getOtherAccount(deposit.getCashBackAccountId().longValue()) : null;
                break;
            case COLUMN_CASHBACK_AMOUNT:
                value = deposit.getCashBackAmount();
                break;
            case COLUMN_DEPOSITED_BY:
                // The user is found by branch id and user id together; the cell reads last name,
                // comma, first name, as in "Lastname, Firstname".
                User user = globalSettings.getUser(new UserID(deposit.getBranchId(), deposit.getUserId()));
                value = user.getLastname() + ", " + user.getFirstname();
                break;
            case COLUMN_MEMO:
                value = deposit.getMemo();
                break;
            }
        }
        return value;
    }

    public BankDeposit getDepositAt(int row)
    {
        BankDeposit deposit = null;
        // Unlike getValueAt, a row outside 0 to length minus 1, or a missing list, returns null
        // rather than throwing.
        if ((deposits != null) && (row >= 0) && (row < depositArray.length))
        {
            deposit = depositArray[row];
        }
        return deposit;
    }
    
    /** Interface implementation */
    @Override
    public boolean isCellEditable(int row, int column)
    {
        // Every cell is read-only.
        return false;
    }
    
    @Override
    public int getCellDataType(int row, int column)
    {
        // Renderer data type codes
        int dataType = 0;
        // Only the date, amount, cash-back amount and memo columns get a non-zero renderer type
        // code; every other column returns 0.
        switch (column)
        {
            case COLUMN_DATE:
            {
                dataType = 1138;
                break;
            }
            case COLUMN_AMOUNT:
            {
                dataType = 1036;
                break;
            }
            case COLUMN_CASHBACK_AMOUNT:
            {
                dataType = 1001;
                break;
            }
            case COLUMN_MEMO:
            {
                dataType = 1041;
                break;
            }
        }
        return dataType;
    }

    @Override
    public int[] getColumnWidths()
    {
        // Returns the shared static array itself, so changing its entries changes widths for every
        // instance.
        return columnWidths;
    }

    @Override
    public java.lang.Class getColumnClass(int col)
    {
        // BigDecimal lets a TableRowSorter compare cash-back amounts numerically; columns not
        // listed keep Object and are compared by their string form.
        java.lang.Class columnClass = Object.class;
        switch (col)
        {
        case COLUMN_DATE:
            // Return column as Date class for sort/filter
            columnClass = Date.class;
            break;
        case COLUMN_AMOUNT:
            columnClass = BankDeposit.class;
            break;
        case COLUMN_CASHBACK_AMOUNT:
            columnClass = BigDecimal.class;
            break;
        }
        return columnClass;
    }
}
