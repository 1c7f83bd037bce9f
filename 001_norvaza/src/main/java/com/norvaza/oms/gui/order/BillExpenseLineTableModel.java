/*
 * Shows a manufacturer bill's expense lines in an editable Swing table that adds per-tax rows and
 * a total row. refreshModel snapshots the bill's lines into rowItems, and the row methods compute
 * positions from that snapshot plus the bill's tax list. With n lines and t taxes, rows 0 to n-1
 * are lines, row n is a blank entry row, rows n+1 to n+t are taxes and row n+t+1 is the total.
 * Edits go through setValueAt into the bill and end with bill.notifyObservers, and any property
 * change the bill fires calls refreshModel.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.accounting.Account;
import com.norvaza.oms.common.accounting.ManufacturerBill;
import com.norvaza.oms.common.accounting.ManufacturerBillExpenseLine;
import com.norvaza.oms.common.accounting.Tax;
import com.norvaza.oms.common.accounting.TaxCode;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.RemovableRowTableModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;

public class BillExpenseLineTableModel extends RemovableRowTableModel implements PropertyChangeListener {
    public static final int ACCOUNT_DATA_TYPE = 100;
    public static final int COLUMN_ACCOUNT = 0;
    public static final int COLUMN_DESCRIPTION = 1;
    public static final int COLUMN_AMOUNT = 2;
    public static final int COLUMN_TAX_CODE = 3;

    /**
     * Snapshot of the bill's expense lines from the last refreshModel; it is null when the bill
     * has none, and any row index below its length is a line row.
     */
    protected Object rowItems[];
    protected List billExpenseLines;
    protected ResourceBundle resourceBundle;
    protected GlobalSettings settings;
    private Vector columnNames;
    private NumberFormat currencyFormat;
    private ManufacturerBill bill;
    /**
     * Expense lines keyed by description text; here only the accessors and the negative-amount
     * branch of setValueAt touch it.
     */
    private Map<String, ManufacturerBillExpenseLine> selectedBillExpenseLines = new HashMap<String, ManufacturerBillExpenseLine>();
    private boolean readOnly;

    /**
     * BillExpenseLineTableModel
     *
     * @param resourceBundle Used to get localized strings
     * @param bill           the bill whose expense lines are shown
     * @param readOnly       boolean
     */
    public BillExpenseLineTableModel(ResourceBundle resourceBundle, ManufacturerBill bill, boolean readOnly)
{
        settings = OMSClient.getGlobalSettings();
        this.resourceBundle = resourceBundle;
        this.bill = bill;
        this.readOnly = readOnly;

        columnNames = new Vector();
        columnNames.add(this.resourceBundle.getString("LIST_ITEM_EXPENSE_ACCOUNT_LABEL"));
        columnNames.add(this.resourceBundle.getString("DESCRIPTION_COLUMN_LABEL"));
        columnNames.add(this.resourceBundle.getString("COST_COLUMN_LABEL"));
        columnNames.add(this.resourceBundle.getString("TAX_CODE_COLUMN_LABEL"));


        // Null data with the four labels sets up the column headers only; row count and cell
        // values come from the methods below.
        setDataVector((Object[][]) null, columnNames.toArray());

        currencyFormat = NumberFormat.getCurrencyInstance();

        // Registering on the bill keeps rowItems in step, since each property change it fires
        // calls refreshModel.
        this.bill.addPropertyChangeListener(this);

        // Takes the first snapshot so rowItems is set before the table asks for rows.
        refreshModel();
    }  // end constructor()

    /**
     * getRowCount
     *
     * @return rowCount
     */
    public int getRowCount() {
        // With no lines the table holds just the entry row, where picking an account starts the
        // first line.
        int rowCount = 1;

        if (rowItems != null) {
            // Lines, plus one row per bill tax, plus the entry and total rows; for 2 lines and 1
            // tax that is 2 + 1 + 2 = 5 rows.
            rowCount = rowItems.length + bill.getBillTaxesExpenses(settings).size() + 2;
        }

        return rowCount;
    }  // end getRowCount()

    /**
     * refreshModel
     */
    public void refreshModel() {
        billExpenseLines = bill.getBillExpenseLines();

        // An empty list leaves rowItems null rather than an empty array, which getRowCount and the
        // cell methods test for.
        if (!billExpenseLines.isEmpty()) {
            rowItems = billExpenseLines.toArray();
        } else {
            rowItems = null;
        }

        // Makes listening tables re-read the row count and every cell from the new snapshot.
        fireTableDataChanged();
    }  // end refreshModel()

    /**
     * getAccountAt
     *
     * @param row int
     * @return Account
     */
    public Account getAccountAt(int row) {
        Account account = null;

        // Entry, tax and total rows give null; for a line row the account is looked up in settings
        // by the line's override expense account ID.
        if ((rowItems != null) && (row < rowItems.length)) {
            ManufacturerBillExpenseLine billExpenseLine = (ManufacturerBillExpenseLine) rowItems[row];
            account = settings.getExpenseAccount(billExpenseLine.getOverrideExpenseAccountID());
        }

        return account;
    }  // end getAccountAt()


    /**
     * getBillExpenseLineAt
     *
     * @param row int
     * @return ManufacturerBillExpenseLine
     */
    public ManufacturerBillExpenseLine getBillExpenseLineAt(int row) {
        ManufacturerBillExpenseLine billExpenseLine = null;

        if ((rowItems != null) && (row < rowItems.length)) {
            billExpenseLine = (ManufacturerBillExpenseLine) rowItems[row];
        }

        return billExpenseLine;
    }  // end getBillExpenseLineAt()

    /**
     * getItemAt
     *
     * @param row int
     * @return Object
     */
    public Object getItemAt(int row) {
        return getBillExpenseLineAt(row);
    }

    /**
     * getValueAt
     *
     * @param row    int
     * @param column int
     * @return Object
     */
    public Object getValueAt(int row, int column) {
        Object rv = null;

        // Every row at or past the line count except row 0 is a non-line row; with 2 lines and 1
        // tax, row 2 is the entry row and matches neither branch below, so it shows empty cells.
        if (row != 0 && row >= billExpenseLines.size()) {
            int billTaxesExpensesSize = bill.getBillTaxesExpenses(settings) != null ? bill.getBillTaxesExpenses(settings).size() : 0;

            // For 2 lines and 1 tax, beginTaxRows is 3 and the total row is 2 + 1 + 1 = 4, the
            // last row getRowCount allows.
            int totalExpensesRowIndex = rowItems.length + billTaxesExpensesSize + 1;
            int beginTaxRows = rowItems.length + 1;

            if (row == totalExpensesRowIndex) {
                switch (column) {
                    case COLUMN_ACCOUNT:
                        rv = resourceBundle.getString("TOTAL_OTHER_EXPENSES_LABEL");
                        break;

                    case COLUMN_AMOUNT:
                        BigDecimal expenseTotal = BigDecimal.ZERO;
                        // The total sums calculateTotal of every line, each given its tax code as
                        // resolved through settings, not the raw amount column.
                        for (int i = 0; i < rowItems.length; i++) {
                            ManufacturerBillExpenseLine billExpenseLine = (ManufacturerBillExpenseLine) rowItems[i];
                            expenseTotal = expenseTotal.add(
                                    billExpenseLine.calculateTotal(settings.getTaxCode(billExpenseLine.getTaxCode())));
                        }
                        rv = expenseTotal;
                        break;
                }
            } else if (row >= beginTaxRows && row < totalExpensesRowIndex) {
                rv = null;

                if (!bill.getBillTaxesExpenses(settings).isEmpty()) {
                    // The tax collection is turned into an array on each call and indexed by
                    // offset from the first tax row, so its order must match between calls for
                    // each row to keep its tax.
                    Tax tax = (Tax) bill.getBillTaxesExpenses(settings).toArray()[row - beginTaxRows];

                    switch (column) {
                        case COLUMN_ACCOUNT:
                            rv = tax.getName();
                            break;

                        case COLUMN_AMOUNT:
                            // The bill computes the amount for this tax; the description and tax
                            // code cells of a tax row stay empty.
                            rv = bill.calculateTaxTotalExpenses(settings, tax);
                            break;
                    }
                }
            }
        } else if
                (rowItems != null) {
            ManufacturerBillExpenseLine billExpenseLine = (ManufacturerBillExpenseLine) rowItems[row];

            switch (column) {
                case COLUMN_ACCOUNT:
                    // The cell shows the account's text, while setValueAt expects an Account
                    // object back from the editor.
                    rv = settings.getExpenseAccount(billExpenseLine.getOverrideExpenseAccountID()).toString();
                    break;

                case COLUMN_DESCRIPTION:
                    rv = billExpenseLine.getDescription();
                    break;

                case COLUMN_AMOUNT:
                    rv = billExpenseLine.getAmount();
                    break;

                case COLUMN_TAX_CODE:
                    rv = billExpenseLine.getTaxCode();
                    break;
            }  // end switch(column)
        }  // end if (rowItems != null)
        return rv;
    }  // end getValueAt()

    /**
     * isCellEditable
     *
     * @param row    int
     * @param column int
     * @return boolean
     */
    public boolean isCellEditable(int row, int column) {
        // Line rows edit all four columns; the entry row, or the lone row of an empty bill, edits
        // only the account, which is how a new line starts; tax and total rows are read-only.
        if (rowItems != null && row < rowItems.length) {
            return (column == COLUMN_DESCRIPTION) || (column == COLUMN_AMOUNT) || (column == COLUMN_TAX_CODE) || (column == COLUMN_ACCOUNT);
        } else if (rowItems != null && row == rowItems.length)
            return column == COLUMN_ACCOUNT;
        else if (rowItems == null)
            return column == COLUMN_ACCOUNT;
        else
            return false;
    }

    /**
     * setValueAt
     *
     * @param value  Object
     * @param row    int
     * @param column int
     */
    public void setValueAt(Object value, int row, int column) {
        Account account;
        TaxCode taxCode;
        ManufacturerBillExpenseLine billExpenseLine = null;

        // A fresh line with tax code E is built on every call, but only the account branch on a
        // non-line row adds it to the bill.
        ManufacturerBillExpenseLine newBillExpenseLine = new ManufacturerBillExpenseLine();
        newBillExpenseLine.setTaxCodeStr("E");

        // A null value changes nothing but still notifies the bill's observers below.
        if (value != null) {
            switch (column) {
                case COLUMN_ACCOUNT:
                    account = (Account) value;
                    // An account chosen on a line's row changes that line's account; on the entry
                    // row it goes on the new line, which is appended.
                    billExpenseLine = getBillExpenseLineAt(row) != null ? getBillExpenseLineAt(row) : newBillExpenseLine;
                    // The account ID is passed through its string form into an int; text that is
                    // not an int throws NumberFormatException.
                    billExpenseLine.setOverrideExpenseAccountID(new Integer(String.valueOf(account.getAccountId())).intValue());
                    if (billExpenseLine == newBillExpenseLine) {
                        bill.addBillExpenseLine(newBillExpenseLine);
                    }
                    break;

                case COLUMN_DESCRIPTION:
                    String description = value.toString();
                    if (description != null) {
                        // Only line rows get here, since isCellEditable allows description edits
                        // nowhere else.
                        billExpenseLine = getBillExpenseLineAt(row);
                        billExpenseLine.setDescription(description);
                    }
                    break;

                case COLUMN_AMOUNT:
                    // The value's text must parse as a decimal or NumberFormatException is thrown;
                    // zero is accepted like any positive amount.
                    BigDecimal amount = new BigDecimal(value.toString());

                    if (amount.compareTo(BigDecimal.ZERO) >= 0) {
                        billExpenseLine = getBillExpenseLineAt(row);
                        billExpenseLine.setAmount(amount);
                    } else {
                        // the amount is not applied to the line here
                        getSelectedBillExpenseLines().remove(newBillExpenseLine.getDescription());
                    }
                    break;


                case COLUMN_TAX_CODE:
                    taxCode = (TaxCode) value;

                    // A taxable code is refused with a warning, and not stored, only when an
                    // accounting system is set and its locale setting equals the US country code;
                    // otherwise the line takes the code.
                    if (taxCode.isTaxable() && settings.hasAccountingSystem() && settings.getQBLocale().equals(
                            Locale.US.getCountry())) {
                        GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
                                resourceBundle.getString("TAX_ON_BILL_WARNING_MESSAGE"),
                                resourceBundle.getString("ENTER_BILL_DIALOG_TITLE"),
                                JOptionPane.WARNING_MESSAGE);
                    } else {
                        billExpenseLine = getBillExpenseLineAt(row);
                        billExpenseLine.setTaxCode(taxCode.getTaxCode());
                    }
                    break;
            }
        }

        // Runs after every call, including refused and null edits.
        bill.notifyObservers();
    }  // end setValueAt()

    /**
     * propertyChange
     *
     * @param pce PropertyChangeEvent
     */
    public void propertyChange(PropertyChangeEvent pce) {
        // Any bill property change re-snapshots the lines, whatever the property name.
        refreshModel();
    }  //end propertyChange()

    /**
     * getCellDataType
     *
     * @param row    int
     * @param column int
     * @return int
     */
    public int getCellDataType(int row, int column) {
        int dataType = 0;

        switch (column) {
            case COLUMN_ACCOUNT:
                dataType = ACCOUNT_DATA_TYPE;
                break;

            case COLUMN_DESCRIPTION:
                dataType = 0;
                break;

            case COLUMN_TAX_CODE:
                // The tax code cell type depends on whether the bill ID is 0; the other columns
                // have fixed types, and an unknown column gets 0.
                dataType = bill.getBillId() == 0 ? 1054 : 1028;
                break;

            case COLUMN_AMOUNT:
                dataType = 1005;
                break;

        }  // end switch(column)

        return dataType;
    }  // end getCellDataType()


    /**
     * isEmphasized
     *
     * @param row    int
     * @param column int
     * @return boolean
     */
    public boolean isEmphasized(int row, int column) {
        boolean emphasize = false;

        // Only the last row, the total, is emphasized, and only when lines exist; the lone entry
        // row of an empty bill is not.
        if (rowItems != null && row == (getRowCount() - 1)) {
            emphasize = true;
        }
        return emphasize;
    }  // end isEmphasized()

    /**
     * getDataLength
     *
     * @param row    int
     * @param column int
     * @return int
     */
    public int getDataLength(int row, int column) {
        int dataLength = 0;

        switch (column) {
            case COLUMN_AMOUNT:
                // Only the amount column gets a length limit; every other column reports 0.
                dataLength = 8;
                break;
        }

        return dataLength;
    }  // end getDataLength()


    /**
     * getValidChars
     *
     * @param row    int
     * @param column int
     * @return String
     */
    public String getValidChars(int row, int column) {
        String validCharacters = null;

        switch (column) {
            case COLUMN_DESCRIPTION:
                //for table cell editor
                validCharacters = resourceBundle.getString("HEARING_AID_MODEL_NAME_VALID_CHARS");
                break;
        }

        return validCharacters;
    }  // end getValidChars()

    /**
     * getClickCountToEdit
     *
     * @return int
     */
    public int getClickCountToEdit() {
        // One click starts editing a cell.
        return 1;
    }

    public Map<String, ManufacturerBillExpenseLine> getSelectedBillExpenseLines() {
        return selectedBillExpenseLines;
    }

    public void setSelectedBillExpenseLines(Map<String, ManufacturerBillExpenseLine> selectedBillExpenseLines) {
        this.selectedBillExpenseLines = selectedBillExpenseLines;
    }


    public void removeItems(int selectedRows[]) {
        for (int i = 0; i < selectedRows.length; i++) {
            // Indices refer to rowItems, which is not refreshed inside the loop, so removing
            // several rows in one call still finds the right lines; indices past the line rows are
            // skipped.
            if (selectedRows[i] < rowItems.length) {
                Object removedBillExpenseLine = rowItems[selectedRows[i]];
                bill.getBillExpenseLines().remove(removedBillExpenseLine);
            }
        }

        // One notification covers the whole batch of removals.
        bill.notifyObservers();
    }

    public boolean isRowRemovable(int row) {
        // Only line rows can be removed; entry, tax and total rows cannot.
        return rowItems != null && (row < rowItems.length);
    }

    public void removeClickedRow(int row) {
        if (isRowRemovable(row)) {
            removeItems(new int[]{row});
        }
    }

}
