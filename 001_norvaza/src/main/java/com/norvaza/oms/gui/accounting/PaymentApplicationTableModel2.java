/*
 * Backs a table of client orders or insurer invoices to which a payment or credit can be applied,
 * and keeps the chosen applications in a map keyed by order ID. setTransactions copies the list
 * into a rows array that getValueAt and setValueAt index, so it must be called before any cell is
 * read or written. Ticking the selection cell or typing an applied amount creates, updates or
 * removes a PaymentApplication, then fires a table refresh and a property change carrying the map.
 * The receiver's type, 0 for a client and anything else for an insurer, decides the column label,
 * the open amount used and the application class built.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.ebilling.Invoice;
import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.accounting.ARTransaction;
import com.norvaza.oms.common.accounting.ClientPaymentOrderApplication;
import com.norvaza.oms.common.accounting.CreditReceiver;
import com.norvaza.oms.common.accounting.InsurerPaymentApplication;
import com.norvaza.oms.common.accounting.InsurerPaymentCreditApplication;
import com.norvaza.oms.common.accounting.PaymentApplication;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * MODEL for table of transactions to apply payments to.
 */
public class PaymentApplicationTableModel2 extends TypedTableModel {
    /**
     * Column indexes that getValueAt, setValueAt, isCellEditable, getCellDataType and
     * getColumnClass all switch on.
     */
    public final static int selectedColumn = 0;
    public final static int dateColumn = 1;
    public final static int invoiceNumberColumn = 2;
    public final static int partyColumn = 3;
    public final static int tripColumn = 4;
    public final static int transactionColumn = 5;
    public final static int appliedAmountColumn = 6;

    /**
     * Preferred widths, one per column in the order of the index constants above; getColumnWidths
     * returns this same static array.
     */
    protected static int[] columnWidths = {25, 200, 200, 400, 250, 200, 200};
    public static final String PAYMENT_APPLICATIONS_PROPERTY = "paymentApplications";
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    private Vector columnNames;
    /**
     * Rows are read as ARTransaction and cast to ClientOrder or Invoice, so the list may hold
     * either kind of object.
     */
    private List<ClientOrder> transactions;  // object to render in table cells
    /**
     * Snapshot of transactions taken by refreshRows; cell access reads this array rather than the
     * list, so later changes to the list show only after refreshRows or setTransactions.
     */
    private Object[] rows;
    private GlobalSettings settings;
    private SimpleDateFormat dateFormat;

    private CreditReceiver creditReceiver;

    /**
     * Applications chosen so far, keyed by the order ID of their transaction, so there is at most
     * one per order; an entry's presence is what marks a row as selected.
     */
    private Map<Long, PaymentApplication> applications;
    /**
     * Payment or credit being applied; may be null, in which case a ticked row defaults to the
     * transaction's full open amount.
     */
    private ARTransaction creditSource;

    /**
     * The constructor
     *
     * @param bundle resource bundle
     * @param creditReceiver Insurer or Client which owns the transactions and may receive a credit
     * @param creditSource source of the credit
     */
    public PaymentApplicationTableModel2(ResourceBundle bundle, CreditReceiver creditReceiver, ARTransaction creditSource) {
        this.settings = OMSClient.getGlobalSettings();
        this.creditReceiver = creditReceiver;
        this.creditSource = creditSource;
        this.dateFormat = new SimpleDateFormat(bundle.getString("AID_ORDER_DATE_FORMAT"));
        // Dates are formatted in the clinic's time zone when one is set; otherwise the formatter
        // keeps its default zone.
        if (settings.getClinicTimeZone() != null) {
            dateFormat.setTimeZone(settings.getClinicTimeZone());
        }

        columnNames = new java.util.Vector();
        // The selection checkbox column has no header text.
        columnNames.add("");
        columnNames.add(bundle.getString("TRANSACTION_DATE_COLUMN_LABEL"));
        columnNames.add(bundle.getString("INVOICE_NUMBER_COLUMN_LABEL"));
        // Type 0 means a client receiver, so the party header names the client; any other type is
        // labeled as an insurer.
        columnNames.add(bundle.getString(creditReceiver.getType() == 0 ? "ORDER_CLIENT_COLUMN_LABEL" : "INSURER_COLUMN_LABEL"));
        columnNames.add(bundle.getString("LOCATION_COLUMN_LABEL"));
        columnNames.add(bundle.getString("AMOUNT_COLUMN_LABEL"));
        columnNames.add(bundle.getString("AMOUNT_APPLIED_COLUMN_LABEL"));

        setDataVector(null, columnNames.toArray());
        applications = new HashMap<Long, PaymentApplication>();
    }

    /**
     * Adds a <code>PropertyChangeListener</code> to the table model.
     *
     * @param listener the <code>PropertyChangeListener</code> to be added
     */
    public void addChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Removes a <code>PropertyChangeListener</code> from the table
     * model.
     *
     * @param listener the <code>PropertyChangeListener</code> to be removed
     */
    public void removeChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public int getRowCount() {
        // Counts the list, not the rows snapshot, so the two can disagree until refreshRows runs
        // after the list changes.
        return transactions != null ? transactions.size() : 0;
    }

    /**
     * forces a refresh of the list of rows based on the underlying collection, rather than cached list
     */
    protected void refreshRows() {
        // With no list set, rows keeps its previous value, but listeners are still told to redraw.
        if (transactions != null) {
            rows = transactions.toArray();
        }
        fireTableDataChanged();
    }
    /**
     * Sets the editable transactions in the table
     * @param transactions the transactions to show
     */
    public void setTransactions(List transactions) {
        this.transactions = transactions;
        refreshRows();
    }

    public Object getValueAt(int row, int column) {
        Object value = null;
        if (transactions != null) {
            // Assumes row lies within the rows snapshot; getTransaction is the range-checked way
            // to fetch a row.
            ARTransaction transaction = (ARTransaction) rows[row];
            Trip trip = null;
            long transactionId;
            // Anything that is not a ClientOrder is treated as an Invoice; either way the order ID
            // is the key into applications.
            if (transaction instanceof ClientOrder) {
                trip = settings.getTrip(((ClientOrder) transaction).getTripId());
                transactionId = ((ClientOrder) transaction).getOrderId();
            } else { // invoice
                trip = settings.getTrip(((Invoice) transaction).getTripId());
                transactionId = ((Invoice) transaction).getOrderId();
            }
            PaymentApplication paymentApplication = applications.get(transactionId);
            switch (column) {
                case selectedColumn: // checkbox
                    // The checkbox is ticked exactly when an application exists for this order.
                    value = paymentApplication != null;
                    break;
                case dateColumn:
                    value = transaction.getTransactionDate();
                    break;
                case invoiceNumberColumn:
                    value = transaction.getTransactionId();
                    break;
                case partyColumn:
                    value = creditReceiver.getName();
                    break;
                case tripColumn:
                    value = trip;
                    break;
                case transactionColumn:
                    value = transaction;
                    break;
                case appliedAmountColumn:
                    // Unselected rows show an Integer 0 rather than null.
                    value = paymentApplication != null ? paymentApplication.getAppliedAmount() : 0;
                    break;
            }

        }
        return value;
    }

    /**
     * Gets transaction at given row
     *
     * @param row table row number in range of 0..getRowCount()-1
     * @return transaction or <code>null</code>
     */
    public ARTransaction getTransaction(int row) {
        ARTransaction transaction = null;
        if (transactions != null) {
            // Gives null instead of throwing for an out-of-range row or before setTransactions.
            if (row >= 0 && row < rows.length) {
                transaction = (ARTransaction) rows[row];
            }
        }
        return transaction;
    }
    /**
     * Finds the transaction belonging to the given order.
     *
     * @param orderId order ID
     * @return transaction or <code>null</code>
     */
    public ARTransaction findTransactionByOrderId(long orderId) {
        ARTransaction transaction = null;
        if (transactions != null) {
            boolean foundPayment = false;
            // Compares each row's order ID, taken from ClientOrder or Invoice, with orderId; the
            // result stays null when no row matches.
            for (int i=0; i<rows.length && !foundPayment; i++) {
                ARTransaction t = (ARTransaction) rows[i];
                if ((t instanceof ClientOrder ? ((ClientOrder) t).getOrderId(): ((Invoice) t).getOrderId()) == orderId) {
                    transaction = t; // found it!
                }

            }
        }
        return transaction;

    }

    /**
     * Only the checkbox and applied amount cells are editable, on every row.
     */
    public boolean isCellEditable(int row, int column) {
        boolean editable = false;
        switch (column) {
            case selectedColumn:
            case appliedAmountColumn:
                editable = true;
                break;
        }
        return editable;
    }



    public void setValueAt(Object value, int row, int column) {
        // The cast follows the receiver type: a client receiver expects ClientOrder rows, an
        // insurer receiver Invoice rows.
        ARTransaction transaction = (ARTransaction) rows[row];
        Long transactionId = creditReceiver.getType() == 0 ? ((ClientOrder) transaction).getOrderId() : ((Invoice) transaction).getOrderId();
        long invoiceNumber = creditReceiver.getType() == 0 ? ((ClientOrder) transaction).getInvoiceNumber().longValue() : ((Invoice) transaction).getInvoiceNumber();
        // The open amount is the client's share for a client receiver, or the third-party share
        // otherwise; it bounds both a new selection and a typed amount.
        BigDecimal openAmount = creditReceiver.getType() == 0 ? transaction.getOpenClientAmount(settings) : transaction.getOpenThirdPartyAmount(null);

        PaymentApplication paymentApplication = applications.get(transactionId);
        BigDecimal appliedAmount;
        switch (column) {
            case selectedColumn:
                // A click toggles the selection; the passed value is ignored and the existing
                // entry decides whether to add or remove.
                if (paymentApplication != null) { // this transaction is currently selected, so deselect
                    applications.remove(transactionId);
                } else {
                    // first check to make sure we're not applying more than there is to apply
                    if (creditSource != null) {
                        // Caps the default applied amount at what remains open on the credit
                        // source. Example: an invoice open for 150.00 against a payment with
                        // 100.00 left gets 100.00 applied.
                        BigDecimal creditAmount = creditReceiver.getType() == 0 ? creditSource.getOpenClientAmount(settings) : creditSource.getOpenThirdPartyAmount(null);
                        if (creditAmount.compareTo(openAmount) < 0) {
                            openAmount = creditAmount;
                        }
                    }
                    // Copies the amount into a new BigDecimal through its string form before it
                    // goes into the application.
                    BigDecimal newApplicationAmount = new BigDecimal(String.valueOf(openAmount));                    // create a new application line for this payment
                    PaymentApplication newPaymentApplication;
                    if (creditReceiver.getType() == 0) {
                        newPaymentApplication = new ClientPaymentOrderApplication(transactionId, invoiceNumber, newApplicationAmount, transaction.getAccountingID());
                    } else { // Insurer
                        // A source of transaction type 2 yields a credit application recording the
                        // source's ID and type; otherwise a regular insurer payment application is
                        // built, tied to the source's ID when a source exists.
                        if (creditSource != null && creditSource.getTransactionType() == 2) {
                            newPaymentApplication = new InsurerPaymentCreditApplication((Insurer) creditReceiver, creditSource.getTransactionId(), creditSource.getTransactionType(), newApplicationAmount, ((Invoice) transaction).getAccountingID());
                        } else {
                            newPaymentApplication = new InsurerPaymentApplication(((Invoice) transaction).getOrderId(), ((Invoice) transaction).getInvoiceNumber(), ((Invoice) transaction).getAccountingID(), newApplicationAmount);
                            ((InsurerPaymentApplication) newPaymentApplication).setInsurerID((Insurer) creditReceiver);
                            if (creditSource != null) {
                                ((InsurerPaymentApplication) newPaymentApplication).setPaymentId(creditSource.getTransactionId().intValue());
                            }
                        }
                    }

                    applications.put(transactionId, newPaymentApplication);
                }

                break;

            case appliedAmountColumn:
                // A null edit changes nothing, but the refresh and property change below still
                // fire.
                if (value != null) {
                    appliedAmount = (BigDecimal) value;
                    // Accepts amounts above zero and up to the open amount, without consulting
                    // creditSource. Example: with 50.00 open, 50.00 is kept, while 0 or 60.00
                    // deletes any application for the row.
                    if (appliedAmount.compareTo(BigDecimal.ZERO) > 0 && appliedAmount.compareTo(openAmount) <= 0) {
                        if (paymentApplication == null) { // not yet applied
                            PaymentApplication newPaymentApplication;
                            if (creditReceiver.getType() == 0) {
                                newPaymentApplication = new ClientPaymentOrderApplication(transactionId, invoiceNumber, appliedAmount, transaction.getAccountingID());
                            } else { // Insurer
                                if (creditSource != null && creditSource.getTransactionType() == 2) {
                                    newPaymentApplication = new InsurerPaymentCreditApplication((Insurer) creditReceiver, creditSource.getTransactionId(), creditSource.getTransactionType(), appliedAmount, ((Invoice) transaction).getAccountingID());
                                } else {
                                    newPaymentApplication = new InsurerPaymentApplication(((Invoice) transaction).getOrderId(), ((Invoice) transaction).getInvoiceNumber(), ((Invoice) transaction).getAccountingID(), appliedAmount);
                                    ((InsurerPaymentApplication) newPaymentApplication).setInsurerID((Insurer) creditReceiver);
                                    if (creditSource != null) {
                                        ((InsurerPaymentApplication) newPaymentApplication).setPaymentId(creditSource.getTransactionId().intValue());
                                    }
                                }
                            }
                            applications.put(transactionId, newPaymentApplication);
                        } else { // update
                            // The existing application object is kept and only its amount changes,
                            // so holders of it see the new value.
                            paymentApplication.setAppliedAmount(appliedAmount);
                        }
                    } else { // not a valid amount (i.e. remove the application
                        applications.remove(transactionId);
                    }
                }
                break;
        }
        // Both events fire after every edit; the old value is null so the property change is never
        // suppressed, and its new value is the applications map itself.
        fireTableDataChanged();
        changeSupport.firePropertyChange(PAYMENT_APPLICATIONS_PROPERTY, null, applications);
    }

    public int getCellDataType(int row, int column) {
        // Columns not listed get 0; the codes are read by the table framework.
        int cellType = 0;
        switch (column) {
            case selectedColumn:
                cellType = 1006;
                break;
            case invoiceNumberColumn:
                cellType = 1003;
                break;
            case dateColumn:
                cellType = 1018;
                break;
            case appliedAmountColumn:
                cellType = 1002;
                break;
            case transactionColumn:
                cellType = 1032;
                break;
        }
        return cellType;
    }

    public int[] getColumnWidths() {
        // Hands out the shared static array, so a caller that alters it changes the widths for
        // every instance.
        return columnWidths;
    }

    /**
     * Gets table cell class
     *
     * @return table cell class
     */
    public Class getColumnClass(int column) {
        Class cellClass;
        switch (column) {
            case dateColumn:
                cellClass = Date.class;
                break;
            case tripColumn:
                cellClass = com.norvaza.oms.common.address.Trip.class;
                break;
            case transactionColumn: // reference entire payment row from first column
                cellClass = ARTransaction.class;
                break;
            case invoiceNumberColumn:
                cellClass = Integer.class;
                break;
            default:
                // The checkbox, party and applied amount columns fall through to Object.
                cellClass = Object.class;
        }
        return cellClass;
    }

    /**
     * Returns the applied amounts to associated to create new PaymentApplications,
     * if any
     * @return a map of order IDs to the associated Applications
     */
    public Map<Long, PaymentApplication> getApplications() {
        // Returns the internal map itself, so callers see later edits and any change they make
        // alters this model's selections.
        return applications;
    }
}
