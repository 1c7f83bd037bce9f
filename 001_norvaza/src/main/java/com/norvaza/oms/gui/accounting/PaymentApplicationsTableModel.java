/*
 * Backs a table where invoices are matched against an insurer payment: each row is one invoice,
 * and the user ticks rows, enters applied amounts and edits authorization numbers. setInvoices
 * loads the rows first; setPayment can then merge in the invoices of a payment being edited, and
 * those rows become read-only. setValueAt records edits in maps keyed by order ID, one for payment
 * applications and one for pending authorization changes. Each such edit refreshes the table and
 * fires a property change that carries the application map. Rows are read from an array snapshot
 * that refreshRows rebuilds.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.ebilling.Invoice;
import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.InsurerPayment;
import com.norvaza.oms.common.accounting.InsurerPaymentApplication;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

public class PaymentApplicationsTableModel extends TypedTableModel {

    public static final int APPLIED_FLAG_COLUMN = 0;
    public static final int TRANSACTION_DATE_COLUMN = 1;
    public static final int INVOICE_NUMBER_COLUMN = 2;
    public static final int AUTHORIZATION_NO_COLUMN = 3;
    public static final int ORDER_CLIENT_COLUMN = 4;
    public static final int LOCATION_COLUMN = 5;
    public static final int AMOUNT_COLUMN = 6;
    public static final int AMOUNT_APPLIED_COLUMN = 7;

    /**
     * One width per column, in the same order as the column index constants.
     */
    protected static int[] columnWidths = {50, 200, 200, 200, 400, 200, 200, 200};

    public static final String PAYMENT_APPLICATIONS_PROPERTY = "paymentApplications";
    /**
     * Notifies listeners of PAYMENT_APPLICATIONS_PROPERTY; the old value is always passed as null,
     * so every fire reaches the listeners.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    private Vector columnNames;

    /**
     * All of the order invoices to be included in the model.  This includes the order invoices for the current payment
     * being edited, if any, and the invoices from the new payment sheet(s) being processed.
     */
    private List<Invoice> invoices;

    /**
     * Order invoices associated ONLY with the current payment being edited.  If no payment is being edited, the value
     * will be null
     */
    private List<Invoice> paymentInvoices;

    /**
     * Snapshot of invoices taken by refreshRows; row indexes address this array, so any change to
     * invoices needs refreshRows before rows are read again.
     */
    private Object[] invoiceRows;

    /**
     * Map linking invoice order IDs to their associated payment applications
     */
    private Map<Long, InsurerPaymentApplication> paymentApplications = new HashMap<Long, InsurerPaymentApplication>();

    /**
     * Map of invoice (order IDs) with pending authorization changes
     */
    private Map<Long, String> pendingAuthorizationNos = new HashMap<Long, String>();

    /**
     * Map of invoice (order IDs) and their original authorization values
     */
    private Map<Long, String> originalAuthorizationNos = new HashMap<Long, String>();

    private GlobalSettings settings;
    private SimpleDateFormat orderDateFormat;


    public PaymentApplicationsTableModel(ResourceBundle bundle) {
        settings = OMSClient.getGlobalSettings();
        orderDateFormat = new SimpleDateFormat(bundle.getString("AID_ORDER_DATE_FORMAT"));
        // If the clinic time zone is unset, the format keeps the JVM default zone.
        if (settings.getClinicTimeZone() != null) {
            orderDateFormat.setTimeZone(settings.getClinicTimeZone());
        }

        columnNames = new Vector();

        columnNames.add("");
        columnNames.add(bundle.getString("TRANSACTION_DATE_COLUMN_LABEL"));
        columnNames.add(bundle.getString("INVOICE_NUMBER_COLUMN_LABEL"));
        columnNames.add(bundle.getString("AUTHORIZATION_NO_COLUMN_LABEL"));
        columnNames.add(bundle.getString("ORDER_CLIENT_COLUMN_LABEL"));
        columnNames.add(bundle.getString("LOCATION_COLUMN_LABEL"));
        columnNames.add(bundle.getString("AMOUNT_COLUMN_LABEL"));
        columnNames.add(bundle.getString("AMOUNT_APPLIED_COLUMN_LABEL"));

        // The base model is given no data, only headers; rows come from the overridden getRowCount
        // and getValueAt.
        setDataVector((Object[][]) null, columnNames.toArray());
    }

    public void addChangeListener(PropertyChangeListener listener) {
        this.changeSupport.addPropertyChangeListener(listener);
    }

    public void removeChangeListener(PropertyChangeListener listener) {
        this.changeSupport.removePropertyChangeListener(listener);
    }

    public int getRowCount() {
        // Zero until setInvoices supplies a list, so the table can render before any data is
        // loaded.
        return invoices != null ? invoices.size() : 0;
    }

    protected void refreshRows() {
        if (invoices != null) {
            // The table change is fired even when invoices is null, so the view still repaints.
            invoiceRows = invoices.toArray();
        }
        fireTableDataChanged();
    }

    public void setInvoices(List<Invoice> invoices) {
        this.invoices = invoices;
        refreshRows();
    }

    /**
     * Associates an existing payment with the model.  The specified Entry contains the payment and its list of associated
     * order invoices.  Note that the new payments sheet currently being processed must be associated with this model
     * prior to calling this method.
     *
     * @param entry The payment mapping to be set to the model.   Can be null, which indicates that no payment should
     * be associated with the model
     */
    public void setPayment(Map.Entry<InsurerPayment, List<Invoice>> entry) {
        if (entry != null) {
            paymentInvoices = entry.getValue();
            // Requires setInvoices to have run first, since invoices is dereferenced here.
            if (invoices.size() > 0) {
                // Ensure that the order invoices already associated with the model are removed from the list prior to
                // adding the order invoices associated with the payment being edited
                List invoicesCopy = new ArrayList();
                // Loops over a copy so that removing from invoices inside the loop does not
                // disturb the iteration. For example, with model invoices for orders 10 and 11 and
                // a payment holding order 11, the model's order-11 invoice is dropped and the
                // payment's is appended, leaving orders 10 and 11.
                invoicesCopy.addAll(invoices);
                for (Invoice invoice : paymentInvoices) {
                    for (Invoice o : (List<Invoice>)invoicesCopy) {
                        if (invoice.getOrderId() == o.getOrderId()) {
                            invoices.remove(o);
                        }
                    }
                    invoices.add(invoice);
                }
            } else {
                invoices.addAll(paymentInvoices);
            }
            // Existing applications are added by application transaction ID; entries already in
            // the map are kept, not cleared.
            for (InsurerPaymentApplication paymentApplication :
                    (List<InsurerPaymentApplication>) (List) entry.getKey().getPaymentApplications()) {
                paymentApplications.put(new Long(paymentApplication.getApplicationTxnId()), paymentApplication);
            }
        } else {
            // With no payment, every row becomes editable again; the invoice list and the
            // application map are left as they are.
            paymentInvoices = null;
        }

        refreshRows();
    }

    public Object getValueAt(int row, int column) {
        Object result = null;

        if (invoices != null) {
            // Reads from the snapshot, so the row must lie within the last refreshRows result.
            Invoice invoice = (Invoice)invoiceRows[row];
            InsurerPaymentApplication paymentApplication =
            		paymentApplications.get(new Long(invoice.getOrderId()));
            
            switch (column) {
                case APPLIED_FLAG_COLUMN: {
                    // A row counts as applied only when an application exists under its order ID.
                    result = paymentApplication != null;
                    break;
                }
                case TRANSACTION_DATE_COLUMN: {
                	Date invDate = invoice.getInvoiceDate();
                	result = invDate;
                    break;
                }
                case INVOICE_NUMBER_COLUMN: {
                    // The whole invoice is returned, matching the Invoice column class, so the
                    // renderer decides which field to show.
                    result = invoice;
                    break;
                }
                case AUTHORIZATION_NO_COLUMN: {
                    result = invoice.getAuthorizationNo();
                    break;
                }
                case ORDER_CLIENT_COLUMN: {
                    // A missing name becomes an empty string. The client ID is appended in
                    // parentheses only when global input field 4 has required status 2 and a name
                    // exists; for example, name N with ID 17 shows as "N (17)".
                    StringBuilder buf = new StringBuilder(invoice.getClientName() != null ? invoice.getClientName() : "");
                    if ((OMSUtil.getGlobalSettings().getInputField(4L).getRequiredStatus() == 2) && invoice.getClientName() != null) {
                        buf.append(" (" + invoice.getClientId() + ")");
                    }
                    result = buf.toString();
                    break;
                }
                case LOCATION_COLUMN: {
                    result = settings.getTrip(invoice.getTripId());
                    break;
                }
                case AMOUNT_COLUMN: {
                    result = invoice;
                    break;
                }
                case AMOUNT_APPLIED_COLUMN: {
                    result = paymentApplication != null ?
                    		paymentApplication.getAppliedAmount() : BigDecimal.ZERO;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Retrieves the invoice associated with the specified row
     *
     * @param index The selected row
     * @return The invoice being viewed
     */
    public Invoice getInvoice(int index) {

        Invoice invoice = null;
        // Out-of-range or negative indexes yield null instead of throwing.
        if (invoices != null && (index >= 0) && (index < invoiceRows.length)) {
            invoice = (Invoice)invoiceRows[index];
        }

        return invoice;
    }

    public Map<Long, String> getPendingAuthorizationNos() {
        // Returns the live map, not a copy. A null value means an existing authorization number is
        // being cleared.
        return pendingAuthorizationNos;
    }

    public boolean isCellEditable(int row, int column) {
        boolean result = false;

        Invoice invoice = (Invoice)invoiceRows[row];

        // Invoices belonging to the payment being edited are read-only; in other rows only the
        // applied flag, applied amount and authorization number can be edited.
        if (paymentInvoices == null || (paymentInvoices != null && !paymentInvoices.contains(invoice))) {
            switch (column) {
                case APPLIED_FLAG_COLUMN: {
                    result = true;
                    break;
                }
                case AMOUNT_APPLIED_COLUMN: {
                    result = true;
                    break;
                }
                case AUTHORIZATION_NO_COLUMN: {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    public void setValueAt(Object value, int row, int column) {
        Invoice invoice = (Invoice)invoiceRows[row];
        
        String accountingID = invoice.getAccountingID();
        long orderId = invoice.getOrderId();
        InsurerPaymentApplication paymentApplication =
            paymentApplications.get(new Long(orderId));

        switch (column) {
            case APPLIED_FLAG_COLUMN: {
                // The flag toggles on presence and ignores the value passed in. A new application
                // defaults its applied amount to the full invoice amount.
                if (paymentApplication != null) {
                    paymentApplications.remove(new Long(orderId));
                } else {
                    paymentApplications.put(new Long(orderId), new InsurerPaymentApplication(invoice.getOrderId(),
                                                                            invoice.getInvoiceNumber(),
                                                                            accountingID,
                                                                            invoice.getInvoiceAmount()));
                }
                break;
            }
            case AMOUNT_APPLIED_COLUMN: {
                if (value != null) {
                    BigDecimal amountApplied = (BigDecimal)value;
                    // Accepts only 0 < amount <= invoice amount. For example, on a 100.00 invoice,
                    // 40 creates or updates the application at 40, while 0 or 120 removes it. A
                    // null value changes nothing.
                    if (amountApplied.compareTo(BigDecimal.ZERO) > 0 && amountApplied.compareTo(invoice.getInvoiceAmount()) <= 0) {
                        if (paymentApplication == null) {
                            paymentApplications.put(new Long(orderId), new InsurerPaymentApplication(invoice.getOrderId(),
                                    invoice.getInvoiceNumber(),
                                    accountingID,
                                    amountApplied));
                        } else {
                            paymentApplication.setAppliedAmount(amountApplied);
                        }
                    } else {
                        paymentApplications.remove(new Long(orderId));

                    }
                }
                break;
            }
            case AUTHORIZATION_NO_COLUMN: {
                if (value != null) {
                    String authNo = (String)value;

                    // Add the original auth no. to the map the first time we edit that field
                    if (!originalAuthorizationNos.containsKey(orderId)) {
                        // The first edit captures the value the invoice held before any change, so
                        // that later edits can detect a return to it.
                        originalAuthorizationNos.put(orderId, invoice.getAuthorizationNo());
                    }

                    // The invoice itself is updated right away; the pending map only tracks what
                    // still needs saving.
                    invoice.setAuthorizationNo(authNo);

                    // For example, with original A1: entering B2 stores pending B2, returning to
                    // A1 drops the pending entry, and entering an empty string stores a null
                    // pending entry. An empty string against a null original leaves nothing
                    // pending.
                    if ((originalAuthorizationNos.get(orderId) != null) && originalAuthorizationNos.get(orderId).equals(authNo)) {
                        pendingAuthorizationNos.remove(new Long(orderId));
                    } else {
                        // Remove the Pending Authorization No
                        if (pendingAuthorizationNos.get(orderId) != null) {
                            pendingAuthorizationNos.remove(new Long(orderId));
                        }

                        if (authNo.length() > 0) {
                            pendingAuthorizationNos.put(orderId, authNo);
                        } else if (originalAuthorizationNos.get(orderId) != null) {
                            pendingAuthorizationNos.put(orderId, null);
                        }
                    }
                }
                break;
            }
        }

        // Fired after every call, including calls that changed nothing, such as null values.
        fireTableDataChanged();
        changeSupport.firePropertyChange(PAYMENT_APPLICATIONS_PROPERTY, null, paymentApplications);
    }

    public int getCellDataType(int row, int column) {
        int cellType = 0;

        switch (column) {
            case APPLIED_FLAG_COLUMN: {
                // Each column maps to a numeric cell type code; the row is ignored, and unlisted
                // columns get 0.
                cellType = 1006;
                break;
            }
            case AMOUNT_COLUMN: {
                cellType = 1024;
                break;
            }
            case AMOUNT_APPLIED_COLUMN: {
                cellType = 1002;
                break;
            }
            case INVOICE_NUMBER_COLUMN: {
                cellType = 1033;
                break;
            }
            case AUTHORIZATION_NO_COLUMN: {
                cellType = 1004;
                break;
            }
            case TRANSACTION_DATE_COLUMN: {
                cellType = 1018;
                break;
            }
        }

        return cellType;
    }

    public int[] getColumnWidths() {
        // Returns the shared static array, so changes to it affect every instance.
        return columnWidths;
    }

    public Class getColumnClass(int column) {

        Class columnClass;

        switch (column) {
            case INVOICE_NUMBER_COLUMN: {
                columnClass = Invoice.class;
                break;
            }
            case TRANSACTION_DATE_COLUMN: {
                columnClass = Date.class;
                break;
            }
            case AMOUNT_COLUMN: {
                // Like the invoice number column, the amount column carries the whole invoice.
                columnClass = Invoice.class;
                break;
            }
            case LOCATION_COLUMN: {
                columnClass = Trip.class;
                break;
            }
            default: {
                columnClass = Object.class;
            }
        }

        return columnClass;
    }

    public Map<Long, InsurerPaymentApplication> getPaymentApplications2() {
        // Returns the live map that edits modify.
        return paymentApplications;
    }

    public void setPaymentApplications(Map<Long, InsurerPaymentApplication> paymentApplications) {
        // Replaces the map without refreshing the table or notifying listeners.
        this.paymentApplications = paymentApplications;
    }

    public void clearPaymentApplications() {
        this.paymentApplications.clear();
        // Notifies property listeners but fires no table change, so the applied cells update only
        // on the next repaint.
        changeSupport.firePropertyChange(PAYMENT_APPLICATIONS_PROPERTY, null, paymentApplications);
    }

    public void clearAuthorizationEdits() {
        // Forgets which edits are pending; authorization numbers already written into invoices
        // stay as edited.
        originalAuthorizationNos.clear();
        pendingAuthorizationNos.clear();
    }
}
