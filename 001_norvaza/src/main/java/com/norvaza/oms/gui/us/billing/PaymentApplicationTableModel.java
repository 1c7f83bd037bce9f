/*
 * Presents client orders as rows where the user marks orders for a payment application and enters
 * amounts to claw back from earlier applications. setOrders stores the list and refresh snapshots
 * it into orderArray, which the cell methods index. Edits go into paymentApplicationsByOrderId and
 * are measured against savedApplicationsByOrderId. setSavedApplications must fill that saved map
 * before clawback amounts are shown or entered, because both of those paths read the saved entry
 * for the row's order. Each edit refreshes the table and fires a paymentApplications property
 * change carrying the edited map.
 */
package com.norvaza.oms.gui.us.billing;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.accounting.ARTransaction;
import com.norvaza.oms.common.accounting.ClientPaymentOrderApplication;
import com.norvaza.oms.common.accounting.PaymentApplication;
import com.norvaza.oms.common.order.ClientOrder;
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

public class PaymentApplicationTableModel extends TypedTableModel {

    public static final int SELECT_COLUMN = 0;
    public static final int INVOICE_NUMBER_COLUMN = 1;
    public static final int TRANSACTION_TYPE_COLUMN = 2;
    public static final int AMOUNT_COLUMN = 3;
    public static final int AMOUNT_APPLIED_COLUMN = 4;
    public static final int AMOUNT_CLAWBACK_COLUMN = 5;

    protected static int[] columnWidths = {25, 200, 200, 200, 200, 200};

    public static final String PAYMENT_APPLICATIONS = "paymentApplications";
    /**
     * Listeners added through addChangeListener receive the paymentApplications event fired after
     * each call to setValueAt.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    private final Vector columnLabels;
    private List<ClientOrder> orders;
    private Object[] orderArray;

    private final GlobalSettings globalSettings;
    private final SimpleDateFormat dateFormat;

    /**
     * Applications being edited in this table, keyed by order ID; a row shows as selected exactly
     * when its order has an entry here.
     */
    private final Map<Long,PaymentApplication> paymentApplicationsByOrderId;
    /**
     * Set when a new application is added or a valid clawback is stored, and reset whenever the
     * map is empty after an edit.
     */
    private boolean dirty = false;
    /**
     * Previously saved applications keyed by order ID, which serve as the baseline for the applied
     * and clawback amounts.
     */
    private Map<Long,PaymentApplication> savedApplicationsByOrderId = new HashMap<Long,PaymentApplication>();

    private final ResourceBundle resourceBundle;

    public PaymentApplicationTableModel(ResourceBundle resourceBundle)  {

        this.globalSettings = OMSClient.getGlobalSettings();
        this.resourceBundle = resourceBundle;

        // The date pattern comes from the bundle, and the format follows the clinic time zone when
        // global settings supply one.
        dateFormat = new SimpleDateFormat(resourceBundle.getString("AID_ORDER_DATE_FORMAT"));
        if (globalSettings.getClinicTimeZone() != null) {
            dateFormat.setTimeZone(globalSettings.getClinicTimeZone());
        }

        columnLabels = new Vector();
        columnLabels.add("");
        columnLabels.add(resourceBundle.getString("INVOICE_NUMBER_COLUMN_LABEL"));
        columnLabels.add(resourceBundle.getString("TRANSACTION_TYPE_COLUMN_LABEL"));
        columnLabels.add(resourceBundle.getString("AMOUNT_COLUMN_LABEL"));
        columnLabels.add(resourceBundle.getString("AMOUNT_APPLIED_COLUMN_LABEL"));
        columnLabels.add(resourceBundle.getString("AMOUNT_CLAWBACK_COLUMN_LABEL"));

        setDataVector((Object[][]) null, columnLabels.toArray());

        paymentApplicationsByOrderId = new HashMap<Long,PaymentApplication>();
    }

    public void addChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removeChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    /**
     * Counts the orders list, while the cell methods read orderArray, so refresh must run after
     * the list changes for the two to agree.
     */
    public int getRowCount() {
        return this.orders != null ? this.orders.size() : 0;
    }

    protected void refresh() {

        if(orders != null)
            orderArray = orders.toArray();

        fireTableDataChanged();

    }
    
    public void setOrders(List orders) {
        this.orders = orders;
        refresh();
    }

    public Object getValueAt(int row, int column) {

        Object value = null;

        if(orders != null) {

            ClientOrder order = (ClientOrder) orderArray[row];
            long orderId = order.getOrderId();
            PaymentApplication paymentApplication = paymentApplicationsByOrderId.get(orderId);
            // use this order's saved application
            PaymentApplication savedApplication = savedApplicationsByOrderId.get(orderId);

            switch(column) {

                case SELECT_COLUMN:
                    // A Boolean that is true when an edited application exists for this order.
                    value = paymentApplication != null;
                    break;
                case INVOICE_NUMBER_COLUMN:
                    value = order.getTransactionId();
                    break;
                case TRANSACTION_TYPE_COLUMN:
                    value = resourceBundle.getString("AR_TRANSACTION_TYPE_1");
                    break;
                case AMOUNT_COLUMN:
                    value = order.calculateTotal(globalSettings);
                    break;
                case AMOUNT_APPLIED_COLUMN:
                    // Orders with no saved application show Integer 0 rather than a BigDecimal.
                    value = savedApplication != null ? savedApplication.getAppliedAmount() : Integer.valueOf(0);
                    break;
                case AMOUNT_CLAWBACK_COLUMN:
                    // Clawback is the saved amount minus the current applied amount: saved 100.00
                    // and edited 60.00 show 40.00.
                    value = paymentApplication != null ?
                            savedApplication.getAppliedAmount().subtract(paymentApplication.getAppliedAmount()) :
                            Integer.valueOf(0);
                    break;
            }
        }
        return value;
    }

    public ARTransaction getTransactionAt(int index) {

        ARTransaction transaction = null;

        // An index out of range, or a missing order list, gives null instead of an exception.
        if(orders != null && index >= 0 && index < orderArray.length)
            transaction = (ARTransaction)orderArray[index];

        return transaction;
    }

    public ARTransaction findTransactionById(long invoiceNumber) {

        ClientOrder result = null;
        ClientOrder test;

        int i = 0;
        int mark = 0;

        if(orders != null) {
            // mark stays 0, so the loop visits every row and a later match replaces an earlier
            // one; with no match the result is null.
            while (i < orderArray.length && mark == 0) {

                test = (ClientOrder)orderArray[i];

                if(test.getOrderId() == invoiceNumber)
                    result = test;
                i++;
            }
        }
        return result;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        boolean result = false;

        // Only the selection checkbox and the clawback amount accept edits.
        switch(column) {
            case SELECT_COLUMN:
            case AMOUNT_CLAWBACK_COLUMN:
                result = true;
        }
        return result;
    }
    
    @Override
    public void setValueAt(Object object, int row, int column) {

        ClientOrder order = (ClientOrder) orderArray[row];
        Long orderId = order.getOrderId();
        long invoiceNumber = order.getInvoiceNumber();
        PaymentApplication paymentApplication = paymentApplicationsByOrderId.get(orderId);

        switch (column) {

            case SELECT_COLUMN:
                // The checkbox toggles: an existing application is removed, otherwise a new one is
                // added with a zero applied amount and the order's accounting ID.
                if(paymentApplication != null) {
                    paymentApplicationsByOrderId.remove(orderId);
                } else {
                    BigDecimal appliedAmount = BigDecimal.ZERO;
                    ClientPaymentOrderApplication newApplication = new ClientPaymentOrderApplication(
                            orderId, invoiceNumber, appliedAmount, order.getAccountingID());
                    paymentApplicationsByOrderId.put(orderId, newApplication);
                    dirty = true;
                }
                break;
            case AMOUNT_CLAWBACK_COLUMN:
                if (object != null) {
                    BigDecimal clawbackAmount = (BigDecimal) object;
                    // Needs a saved application for this order, since the clawback is subtracted
                    // from its applied amount.
                    BigDecimal appliedAmount = savedApplicationsByOrderId.get(orderId).getAppliedAmount();
                    BigDecimal revisedAmount = appliedAmount.subtract(clawbackAmount);
                    // Accepted only when 0 < clawback <= saved amount: with 100 saved, a clawback
                    // of 30 stores a revised amount of 70, while 0 or 120 removes the order's
                    // application.
                    if (clawbackAmount.compareTo(BigDecimal.ZERO) > 0 && 
                            clawbackAmount.compareTo(appliedAmount) <= 0) {
                        if (paymentApplication == null) {
                            ClientPaymentOrderApplication newApplication = new ClientPaymentOrderApplication(
                                    orderId, invoiceNumber, revisedAmount, order.getAccountingID());
                            paymentApplicationsByOrderId.put(orderId, newApplication);
                        } else {
                            paymentApplication.setAppliedAmount(revisedAmount);
                        }
                        dirty = true;
                    } else {
                        paymentApplicationsByOrderId.remove(orderId);
                    }
                }
                break;
        }

        // An empty map leaves nothing to save, whichever branch emptied it.
        if(paymentApplicationsByOrderId.isEmpty())
            dirty = false;

        fireTableDataChanged();
        // The old value is null, so PropertyChangeSupport always fires, and listeners receive the
        // live map, not a copy.
        changeSupport.firePropertyChange(PAYMENT_APPLICATIONS, null, paymentApplicationsByOrderId);
    }

    /**
     * Returns a numeric cell type code for each column; the transaction type column and unlisted
     * columns get 0.
     */
    @Override
    public int getCellDataType(int row, int column) {
        int result = 0;

        switch (column) {
            case SELECT_COLUMN: //Selection
                result = 1006;
                break;
            case INVOICE_NUMBER_COLUMN: //invoice number
                result = 1003;
                break;
            case TRANSACTION_TYPE_COLUMN: //transaction type
                result = 0;
                break;
            case AMOUNT_COLUMN: //Total
                result = 1002;
                break;
            case AMOUNT_APPLIED_COLUMN: //Amount applied
                result = 1002;
                break;
            case AMOUNT_CLAWBACK_COLUMN: //Amount clawed back
                result = 1002;
                break;
        }
        return result;
    }

    public int[] getColumnWidths() {
        return columnWidths;
    }

    /**
     * Gives Integer for invoice numbers, ARTransaction for the total and Object for every other
     * column.
     */
    @Override
    public Class getColumnClass(int col) {

        Class result = null;

        switch(col) {
            //Invoice Number
            case INVOICE_NUMBER_COLUMN:
                result = Integer.class;
                break;
            //Total
            case AMOUNT_COLUMN:
                result = ARTransaction.class;
                break;
            default:
                result = Object.class;
        }
        return result;
    }

    public Map<Long,PaymentApplication> getPaymentApplications() {
        // Returns the live map, so any change a caller makes alters the table's own state.
        return paymentApplicationsByOrderId;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setSavedApplications(Map<Long, PaymentApplication> savedTransactionsNew) {
        // Replaces the map reference without firing a table event, so visible amounts change only
        // on the next repaint or refresh.
        savedApplicationsByOrderId = savedTransactionsNew;
    }
}
