/*
 * Presents a list of accounts receivable rows as a read-only six-column table, where what each
 * cell shows depends on both the row's type and the source transaction the table is viewed from.
 * Rows are added with addTransactions, which snapshots the list into rowData and fires a full
 * table change; getRowCount and getValueAt read only that snapshot. getValueAt first checks for an
 * insurer misc credit source, then tests the row's type in a fixed order, and within each type
 * picks values by column; the applied amount column also looks at the source's type. A receiver of
 * type 0 switches the third column from client names to an insurer layout, in the header and in
 * client rows. setSourceTransaction should be called before the cells are read, since several
 * applied-amount paths use the source.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.accounting.ARTransaction;
import com.norvaza.oms.common.accounting.ClientARJournalEntry;
import com.norvaza.oms.common.accounting.ClientARTransaction;
import com.norvaza.oms.common.accounting.ClientCredit;
import com.norvaza.oms.common.accounting.ClientMiscCredit;
import com.norvaza.oms.common.accounting.ClientPayment;
import com.norvaza.oms.common.accounting.ClientRefund;
import com.norvaza.oms.common.accounting.CreditReceiver;
import com.norvaza.oms.common.accounting.InsurerARTransaction;
import com.norvaza.oms.common.accounting.InsurerCredit;
import com.norvaza.oms.common.accounting.InsurerMiscCredit;
import com.norvaza.oms.common.accounting.InsurerPayment;
import com.norvaza.oms.common.accounting.InsurerPaymentApplication;
import com.norvaza.oms.common.accounting.InsurerRefund;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.returns.ReturnOrder;
import com.norvaza.oms.common.returns.ReturnOrderCreditApplication;
import com.norvaza.oms.common.returns.ReturnOrderInsurerCreditApplication;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

public class TransactionTableModel2 extends TypedTableModel {

    /**
     * Static and returned directly by getColumnWidths, so any change to this array affects every
     * instance; one width per column constant.
     */
    protected static int[] columnWidths = new int[] {100, 100, 200, 150, 100, 100};

    /**
     * Header labels in column-index order: date, id, insurer or client, type, original amount,
     * applied amount.
     */
    protected Vector columnNames;

    /**
     * Snapshot of transactions taken by refresh; row indexes from the table refer to this array,
     * not to the list.
     */
    protected Object[] rowData;

    /**
     * Read once when the model is created; supplies insurer lookup, client amounts and the
     * currency scale.
     */
    protected GlobalSettings settings = OMSClient.getGlobalSettings();

    /**
     * Supplies both the header labels and the type names, looked up as AR_TRANSACTION_TYPE_
     * followed by the transaction type.
     */
    protected ResourceBundle bundle;
    /**
     * The transaction the listed rows relate to; it decides what the applied amount column shows
     * and can be null until set.
     */
    protected ARTransaction sourceTransaction;

    /**
     * Column indexes used by getValueAt, getCellDataType and getColumnClass; they match the order
     * headers are added in the constructor.
     */
    public static final int COLUMN_DATE = 0;
    public static final int COLUMN_ID = 1;
    public static final int COLUMN_INSURER = 2;
    public static final int COLUMN_TYPE = 3;
    public static final int COLUMN_ORIGINAL_AMOUNT = 4;
    public static final int COLUMN_APPLIED_AMOUNT = 5;

    /**
     * Only assigned in addTransactions within this class, which always refreshes, so rowData is
     * non-null whenever this list is.
     */
    protected List transactions;
    /**
     * Only its type is read; type 0 hides client names and uses the insurer header, and null is
     * treated like any other non-zero type.
     */
    protected CreditReceiver receiver;

    public TransactionTableModel2(ResourceBundle aBundle, CreditReceiver receiver) {
        super();
        bundle = aBundle;
        this.receiver = receiver;
        columnNames = new Vector();
        columnNames.add(bundle.getString("TRANSACTION_DATE_COLUMN_LABEL"));
        columnNames.add(bundle.getString("TRANSACTION_ID_COLUMN_LABEL"));
        // A receiver of type 0 gets the insurer header; a null receiver or any other type gets the
        // client and insurer header.
        columnNames.add(bundle.getString(receiver != null && receiver.getType() == 0 ?
                "INSURER_COLUMN_LABEL" : "CLIENT_INSURER_COLUMN_LABEL"));
        columnNames.add(bundle.getString("ORDER_TYPE_COLUMN_LABEL"));
        columnNames.add(bundle.getString("ORIGINAL_AMOUNT_COLUMN_LABEL"));
        columnNames.add(bundle.getString("AMOUNT_APPLIED_COLUMN_LABEL"));

        // Passes no rows and only the column names to the superclass; rows come from rowData
        // through the overridden accessors.
        Object[] args = null;
        setDataVector((Object[][])args, columnNames.toArray());
    }

    /**
     * Counts the snapshot, so rows added to the list by other code stay hidden until refresh runs.
     */
    @Override
    public int getRowCount() {
        return rowData != null ? rowData.length : 0;
    }

    /**
     * Takes a fresh array copy of the list and tells listeners that all data changed; with a null
     * list the old snapshot is kept but the event still fires.
     */
    protected void refresh() {
        if (transactions != null) {
            rowData = transactions.toArray();
        }

        fireTableDataChanged();
    }

    /**
     * The first call adopts the caller's list object itself, so later calls add into that same
     * list and it must support addAll; for example adding 2 rows and then 3 rows gives 5 rows.
     */
    public void addTransactions(List newTransactions) {
        if (transactions != null) {
            transactions.addAll(newTransactions);
        } else {
            transactions = newTransactions;
        }
        refresh();
    }

    @Override
    public Object getValueAt(int row, int column) {
        Object returnValue = null;
        ARTransaction transaction;
        // With no list every cell is null, whatever the row or column.
        if (transactions != null) {
            // if it is an Insurer Credit . . .
            if (sourceTransaction instanceof InsurerMiscCredit) {
                transaction = (ARTransaction)rowData[row];
                switch (column) {
                    case COLUMN_DATE:
                        returnValue = transaction.getTransactionDate();
                        break;
                    case COLUMN_ID:
                        returnValue = transaction.getTransactionId();
                        break;
                    case COLUMN_INSURER:
                        // The insurer comes from the source credit through settings, so every row
                        // shows the same insurer.
                        returnValue = settings.getInsurer(((InsurerMiscCredit)sourceTransaction).getInsurerID())
                                .getDescription();
                        break;
                    case COLUMN_TYPE:
                        returnValue = bundle.getString("AR_TRANSACTION_TYPE_" + transaction.getTransactionType());
                        break;
                    case COLUMN_ORIGINAL_AMOUNT:
                        returnValue = transaction.getClientAmount(settings);
                        break;
                    case COLUMN_APPLIED_AMOUNT:
                        if (sourceTransaction instanceof InsurerMiscCredit) {
                            // Refund rows show their own third-party amount and order rows show
                            // the amount of the source credit applied to that order and type;
                            // other row types leave this cell null. setScale with no rounding mode
                            // throws ArithmeticException if the value has more digits than the
                            // currency scale.
                            if (transaction instanceof InsurerRefund) {
                                // Amount received
                                returnValue = transaction.getThirdPartyAmount(null)
                                        .setScale(settings.getCurrencyScale());
                            } else if (transaction instanceof ClientOrder) {
                                // Applied Amount
                                returnValue = ((InsurerMiscCredit)sourceTransaction).getApplicationAmount(
                                        ((ClientOrder)transaction).getOrderId(), transaction.getTransactionType())
                                        .setScale(settings.getCurrencyScale());
                            }
                        }
                        break;
                }
            }
            else if (rowData[row] instanceof InsurerARTransaction) {
                InsurerARTransaction itransaction = (InsurerARTransaction)rowData[row];
                switch (column) {
                    case COLUMN_DATE:
                        returnValue = itransaction.getTransactionDate();
                        break;
                    case COLUMN_ID:
                        returnValue = itransaction.getTransactionId();
                        break;
                    case COLUMN_INSURER:
                        returnValue = itransaction.getInsurerID().getDescription();
                        break;
                    case COLUMN_TYPE:
                        returnValue = bundle.getString("AR_TRANSACTION_TYPE_" +
                                itransaction.getTransactionType());
                        break;
                    case COLUMN_ORIGINAL_AMOUNT:
                        returnValue = itransaction.getThirdPartyAmount(null);
                        break;
                    case COLUMN_APPLIED_AMOUNT:
                        // An insurer misc credit row shows its amount applied to the source order;
                        // a source of type 4 shows the source's own third-party amount on every
                        // row; otherwise the row's own third-party amount is shown. The source
                        // must be set here, since its type is read.
                        if ((rowData[row] instanceof InsurerMiscCredit) &&
                                sourceTransaction instanceof ClientOrder) {
                            returnValue = ((InsurerMiscCredit)itransaction).getApplicationAmount(
                                    ((ClientOrder)sourceTransaction).getOrderId(),
                                    sourceTransaction.getTransactionType());
                        } else if (sourceTransaction.getTransactionType() == 4) {
                            returnValue = sourceTransaction.getThirdPartyAmount(null);
                        } else {
                            returnValue = itransaction.getThirdPartyAmount(null);
                        }
                        break;
                }
            }
            else if (rowData[row] instanceof InsurerPaymentApplication) {
                InsurerPaymentApplication application = (InsurerPaymentApplication)rowData[row];
                switch (column) {
                    case COLUMN_DATE:
                        returnValue = application.getPaymentDate();
                        break;
                    case COLUMN_ID:
                        returnValue = application.getPaymentId();
                        break;
                    case COLUMN_INSURER:
                        returnValue = application.getInsurerID().getDescription();
                        break;
                    case COLUMN_TYPE:
                        returnValue = bundle.getString("AR_TRANSACTION_TYPE_3");
                        break;
                    case COLUMN_ORIGINAL_AMOUNT:
                    case COLUMN_APPLIED_AMOUNT:
                        returnValue = application.getAppliedAmount();
                        break;
                }
            }
            else if (rowData[row] instanceof ClientARTransaction) {
                transaction = (ClientARTransaction)rowData[row];
                switch (column) {
                    case COLUMN_DATE:
                        returnValue = transaction.getTransactionDate();
                        break;
                    case COLUMN_ID:
                        returnValue = transaction.getTransactionId();
                        break;
                    case COLUMN_INSURER:
                        if (receiver == null || receiver.getType() != 0) {
                            returnValue = ((ClientARTransaction)transaction).getClientName();
                        }
                        break;
                    case COLUMN_TYPE:
                        returnValue = bundle.getString("AR_TRANSACTION_TYPE_" + transaction.getTransactionType());
                        break;
                    case COLUMN_ORIGINAL_AMOUNT:
                        // original amount
                        returnValue = ((ClientARTransaction)transaction).getClientAmount(settings);
                        break;
                    case COLUMN_APPLIED_AMOUNT:
                        // The applied amount is chosen by the source's type first and then the
                        // row's type; a null source matches none of the tests and leaves the cell
                        // null.
                        if (sourceTransaction instanceof ClientOrder) {
                            // Sums only the return order's credit applications made to the source
                            // order; for example 30.00 and 10.00 to order 7 and 20.00 to order 9
                            // give 40.00 when the source is order 7.
                            if (transaction instanceof ReturnOrder) {
                                // Applied Amount
                                BigDecimal amount = BigDecimal.ZERO;
                                for (ReturnOrderCreditApplication ca : (List<ReturnOrderCreditApplication>) (List)
                                        ((ReturnOrder) transaction).getCreditApplications()) {
                                    if (ca.getClientOrderId() == ((ClientOrder) sourceTransaction).getOrderId()) {
                                        amount = amount.add(ca.getAppliedAmount());
                                    }
                                }
                                returnValue = amount;
                            } else if (transaction instanceof ClientPayment) {
                                // Applied Amount
                                returnValue = ((ClientPayment)transaction).getApplicationAmount(
                                        ((ClientOrder) sourceTransaction).getOrderId(),
                                        sourceTransaction.getTransactionType());
                            } else if (transaction instanceof InsurerPayment) {
                                // Applied Amount
                                returnValue = ((InsurerPayment)transaction).getApplicationAmount(
                                        ((ClientOrder) sourceTransaction).getOrderId(),
                                        sourceTransaction.getTransactionType());
                            } else if (transaction instanceof ClientMiscCredit) {
                                // Applied Amount
                                returnValue = ((ClientMiscCredit)transaction).getApplicationAmount(
                                        ((ClientOrder) sourceTransaction).getOrderId(),
                                        sourceTransaction.getTransactionType());
                            } else {
                                // Applied Amount
                                returnValue = ((ClientARTransaction)transaction).getClientAmount(settings);
                            }
                        } else if (sourceTransaction instanceof ReturnOrder) {
                            // The reverse of the case above: the source return order's
                            // applications are summed for the order in this row; an order with no
                            // matching applications shows 0.
                            if (transaction instanceof ClientOrder) {
                                // Applied Amount
                                BigDecimal amount = BigDecimal.ZERO;
                                for (ReturnOrderCreditApplication ca : (List<ReturnOrderCreditApplication>) (List)
                                        ((ReturnOrder) sourceTransaction).getCreditApplications()) {
                                    if (ca.getClientOrderId() == ((ClientOrder) transaction).getOrderId()) {
                                        amount = amount.add(ca.getAppliedAmount());
                                    }
                                }
                                returnValue = amount;
                            } else {
                                // Applied Amount
                                returnValue = ((ClientARTransaction)transaction).getClientAmount(settings)
                                        .setScale(settings.getCurrencyScale());
                            }
                        } else if (sourceTransaction instanceof ClientPayment) {
                            // For a client payment source, journal entries show their own amount,
                            // refunds their client amount and orders the payment's amount applied
                            // to them; other row types stay null.
                            if (transaction instanceof ClientARJournalEntry) {
                                // Applied Amount
                                returnValue = ((ClientARJournalEntry)transaction).getAmount();
                            } else if (transaction instanceof ClientRefund) {
                                // Applied Amount
                                returnValue = ((ClientARTransaction)transaction).getClientAmount(settings)
                                        .setScale(settings.getCurrencyScale());
                            } else if (transaction instanceof ClientOrder) {
                                // Applied Amount
                                returnValue = ((ClientPayment)sourceTransaction).getApplicationAmount(
                                        ((ClientOrder) transaction).getOrderId(), transaction.getTransactionType());
                            }
                        } else if (sourceTransaction instanceof InsurerPayment) {
                            // For an insurer payment source only order rows get a value, the
                            // payment's amount applied to that order and type.
                            if (transaction instanceof ClientOrder) {
                                // Applied Amount
                                returnValue = ((InsurerPayment)sourceTransaction).getApplicationAmount(
                                        ((ClientOrder) transaction).getOrderId(), transaction.getTransactionType());
                            }
                        } else if (sourceTransaction instanceof InsurerCredit) {
                            // Applied Amount
                            returnValue = sourceTransaction.getThirdPartyAmount(null);
                        } else if (sourceTransaction instanceof ClientMiscCredit) {
                            // For a client misc credit source, refunds show their own client
                            // amount and orders the credit's amount applied to that order and
                            // type.
                            if (transaction instanceof ClientRefund) {
                                // Applied Amount
                                returnValue = ((ClientARTransaction)transaction).getClientAmount(settings)
                                        .setScale(settings.getCurrencyScale());
                            } else if (transaction instanceof ClientOrder) {
                                // Applied Amount
                                returnValue = ((ClientMiscCredit)sourceTransaction).getApplicationAmount(
                                        ((ClientOrder) transaction).getOrderId(), transaction.getTransactionType())
                                        .setScale(settings.getCurrencyScale());
                            }
                        } else if (sourceTransaction instanceof ClientRefund) {
                            // Refund Amount
                            returnValue = sourceTransaction.getClientAmount(settings)
                                        .setScale(settings.getCurrencyScale());
                        } else if (sourceTransaction instanceof ClientCredit) {
                            // Credit Amount
                            returnValue = sourceTransaction.getClientAmount(settings)
                                        .setScale(settings.getCurrencyScale());
                        } else if (sourceTransaction instanceof InsurerRefund) {
                            // Refund Amount
                            returnValue = sourceTransaction.getThirdPartyAmount(null)
                                        .setScale(settings.getCurrencyScale());
                        } else if (sourceTransaction instanceof ClientARJournalEntry) {
                            // Applied Amount
                            returnValue = ((ClientARJournalEntry)sourceTransaction).getAmount()
                                    .setScale(settings.getCurrencyScale());
                        }
                        // The refund, credit, insurer refund and journal entry sources above show
                        // the source's own amount, the same on every row, while an insurer credit
                        // source shows its third-party amount unscaled; earlier tests take
                        // precedence when a source matches more than one type.
                        break;
                }
            }
            else if (rowData[row] instanceof ReturnOrderInsurerCreditApplication) {
                // An insurer credit application shows different fields depending on whether the
                // table is viewed from a client order or a return order; any other source leaves
                // every cell null.
                ReturnOrderInsurerCreditApplication ra = (ReturnOrderInsurerCreditApplication) rowData[row];
                // Seen from a client order, the row shows the credit's id, applied date and the
                // type-2 label.
                if (sourceTransaction instanceof ClientOrder) {
                    switch (column) {
                        case COLUMN_DATE:
                            returnValue = ra.getAppliedDate();
                            break;
                        case COLUMN_ID:
                            returnValue = ra.getCreditId();
                            break;
                        case COLUMN_INSURER:
                            returnValue = ra.getInsurerID().getDescription();
                            break;
                        case COLUMN_TYPE:
                            returnValue = bundle.getString("AR_TRANSACTION_TYPE_2");
                            break;
                        case COLUMN_ORIGINAL_AMOUNT:
                            returnValue = ra.getOriginalCreditAmount();
                            break;
                        case COLUMN_APPLIED_AMOUNT:
                            returnValue = ra.getAppliedAmount();
                            break;
                    }
                } else if (sourceTransaction instanceof ReturnOrder) {
                    switch (column) {
                        case COLUMN_DATE:
                            returnValue = ra.getClientOrderDate();
                            break;
                        case COLUMN_ID:
                            returnValue = ra.getInvoiceNumber();
                            break;
                        case COLUMN_INSURER:
                            returnValue = ra.getInsurerID().getDescription();
                            break;
                        case COLUMN_TYPE:
                            returnValue = bundle.getString("AR_TRANSACTION_TYPE_1");
                            break;
                        case COLUMN_ORIGINAL_AMOUNT:
                            returnValue = ra.getOriginalCreditAmount();
                            break;
                        case COLUMN_APPLIED_AMOUNT:
                            returnValue = ra.getAppliedAmount();
                            break;
                    }
                }
            }
        }

        return returnValue;
    }

    /**
     * Returns the raw row object from the snapshot, or null for an out-of-range row or when no
     * list was added; for example row 5 in a 5-row table gives null.
     */
    public Object getTransaction(int row) {
        return transactions != null && row >= 0 && row < rowData.length ? rowData[row] : null;
    }

    /**
     * Every cell is read-only.
     */
    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    /**
     * Get the data type of data contained in the specified
     * column.
     *
     * @param column column to get data type for
     * @return the data type of data contained in this column
     */
    @Override
    public int getCellDataType(int row, int column) {
        // Dates get 1018, both amount columns get 1002, and every other column keeps 0.
        int type = 0;
        switch (column) {
            case COLUMN_DATE:
                type = 1018;
                break;
            case COLUMN_ORIGINAL_AMOUNT:
            case COLUMN_APPLIED_AMOUNT:
                type = 1002;
                break;
        }
        return type;
    }

    @Override
    public int[] getColumnWidths() {
        return columnWidths;
    }

    /**
     * Reporting Date for the date column lets JTable pick its date renderer and lets a row sorter
     * compare dates; every other column is Object.
     */
    @Override
    public Class getColumnClass(int col) {
        return col == COLUMN_DATE ? Date.class : Object.class;
    }

    /**
     * Fires no table event, so cells already on screen keep their old values until refresh or
     * addTransactions runs.
     */
    public void setSourceTransaction(ARTransaction sourceTransaction) {
        this.sourceTransaction = sourceTransaction;
    }
}
