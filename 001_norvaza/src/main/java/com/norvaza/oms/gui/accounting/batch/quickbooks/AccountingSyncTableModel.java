/*
 * Presents accounting synchronization transactions as a six-column table whose headers come from
 * the resource bundle. getValueAt casts entries of the inherited rows array to
 * AccountingSynchronizationTransaction and builds each cell from them. getCellDataType gives the
 * time and amount columns numeric type codes, and getColumnWidths supplies fixed widths. The row
 * data itself comes from the superclass SyncItemTableModel.
 */
package com.norvaza.oms.gui.accounting.batch.quickbooks;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.accounting.batch.AccountingSynchronizationTransaction;
import com.norvaza.oms.gui.OMSClient;

import java.util.ResourceBundle;
import java.util.Vector;

public class AccountingSyncTableModel extends SyncItemTableModel {

    /**
     * Column indexes follow the order in which the constructor adds the labels, and getValueAt and
     * getCellDataType switch on them.
     */
    public static final int COLUMN_TIME = 0;
    public static final int COLUMN_TYPE = 1;
    public static final int COLUMN_ID = 2;
    public static final int COLUMN_APPLIED_TO_ID = 3;
    public static final int COLUMN_REFERENCE = 4;
    public static final int COLUMN_AMOUNT = 5;
    /**
     * Read once when the model is built; it decides whether the reference column shows a client id
     * instead of the reference.
     */
    private GlobalSettings globalSettings = OMSClient.getGlobalSettings();

    /**
     * One width per column, in index order; getColumnWidths returns this array itself, so a change
     * made by a caller affects every instance.
     */
    private static int[] COLUMN_WIDTHS = {100, 50, 50, 50, 50, 50};

    public AccountingSyncTableModel(ResourceBundle bundle) {
        super(bundle);
        columnNames = new Vector<String>();
        columnNames.add(bundle.getString("TRANSACTION_TIME_COLUMN_LABEL"));
        columnNames.add(bundle.getString("TRANSACTION_TYPE_COLUMN_LABEL"));
        columnNames.add(bundle.getString("TRANSACTION_ID_COLUMN_LABEL"));
        columnNames.add(bundle.getString("APPLIED_TO_TRANSACTION_ID_COLUMN_LABEL"));
        columnNames.add(bundle.getString("TRANSACTION_REFERENCE_COLUMN_LABEL"));
        columnNames.add(bundle.getString("AMOUNT_COLUMN_LABEL"));
        // No row data is passed, only the six labels as column identifiers.
        setDataVector(null, columnNames.toArray());
    }

    public Object getValueAt(int row, int col) {
        Object cell = null;
        Object label = null;
        // An empty items list yields null for every cell, but otherwise the row is read from rows,
        // so rows and items must agree.
        if (!items.isEmpty()) {
            AccountingSynchronizationTransaction transaction = (AccountingSynchronizationTransaction) rows[row];
            switch (col) {
                case COLUMN_TIME:
                    // The whole transaction object, not a time value, is the cell for this column.
                    cell = transaction;
                    break;
                case COLUMN_TYPE:
                    // The key is built from the message type id, so type 6 reads
                    // ACCOUNTING_BATCH_SYNC_MESSAGE_TYPE_6; a key absent from the bundle makes
                    // getString throw MissingResourceException.
                    cell = bundle.getString("ACCOUNTING_BATCH_SYNC_MESSAGE_TYPE_" + transaction.getMessageTypeId());
                    break;
                case COLUMN_ID:
                    cell = transaction.getDisplayTransactionId();
                    break;
                case COLUMN_APPLIED_TO_ID:
                    // The prefix is picked by message type and joined to the id with no separator:
                    // type 14 with applied-to id 500 shows the refund label then 500, and an
                    // unlisted type shows 500 alone.
                    if (transaction.getDisplayAppliedToId() != null) {
                        // message types applied to an invoice or to a refund
                        switch (transaction.getMessageTypeId()) {
                            case 6:
                            case 11:
                            case 21:
                            case 32:
                            case 50:
                            case 51:
                            case 84:
                            case 89:
                                label = bundle.getString("INVOICE_NUMBER_LABEL");
                                break;
                            case 14:
                            case 25:
                            case 36:
                            case 91:
                            case 92:
                            case 102:
                            case 105:
                                label = bundle.getString("REFUND_NUMBER_LABEL");
                                break;
                            default:
                                label = "";
                                break;
                        }
                        cell = (String) label + transaction.getDisplayAppliedToId();
                    } else {
                        cell = "";
                    }
                    break;
                case COLUMN_REFERENCE:
                    // Redaction swaps in the client id label and id only when a client id exists;
                    // with a null client id the reference is still shown.
                    if (globalSettings.isRedactPHI() && transaction.getClientId() != null) {
                        cell = bundle.getString("CLIENT_ID_LABEL") + " " + transaction.getClientId();
                    } else {
                        cell = transaction.getReference();
                    }
                    break;
                case COLUMN_AMOUNT:
                    cell = transaction.getAmount();
                    break;
            }
        }
        return cell;
    }

    @Override
    public int getCellDataType(int row, int col) {
        // Columns other than time and amount get 0, and the row argument is not used.
        int type = 0;
        switch (col) {
            case COLUMN_TIME:
                type = 1137;
                break;
            case COLUMN_AMOUNT:
                type = 1005;
                break;
        }
        return type;
    }

    @Override
    public int[] getColumnWidths() {
        return COLUMN_WIDTHS;
    }

    /**
     * Casts the entry at row in the inherited rows array, so row must lie within that array.
     */
    public AccountingSynchronizationTransaction getTransactionAt(int row) {
        return (AccountingSynchronizationTransaction) rows[row];
    }

}
