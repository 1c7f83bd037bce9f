package com.norvaza.oms.gui.order;

import com.norvaza.ebilling.Invoice;
import com.norvaza.oms.common.accounting.ClientPaymentOrderApplication;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * TableModel for applying a payment to invoices.
 *
 */

public class PaymentApplicationTableModel extends TypedTableModel {
    // Column indices:
    public static final int selectedColumn = 0;
    public static final int dateColumn = 1;
    public static final int invoiceNumberColumn = 2;
    public static final int unpaidBalanceColumn = 3;
    public static final int amountAppliedColumn = 4;

    // Column widths:
    protected static final int[] columnWidths =
        {25, 200, 200, 200, 200};

    private PropertyChangeSupport changeSupport =
        new PropertyChangeSupport(this);


    private Vector<String> columnNames = new Vector<String>();
    private List<Invoice> invoices; // The list of invoices displayed
    private Object[] visibleInvoices;
    /**
     * Presence in this map is the only selection state. getApplications returns this live map, and
     * every edit fires an event carrying it.
     */
    private Map<Integer, ClientPaymentOrderApplication> applications; // Invoice applications are keyed by order ID

    /**
     * A property name constant for the list of payment application the user
     * wants to create.
     */
    public static final String paymentApplicationsProperty = "paymentApplications";

    public PaymentApplicationTableModel(ResourceBundle bundle) {
        columnNames.add("");
        columnNames.add(bundle.getString("TRANSACTION_DATE_COLUMN_LABEL"));
        columnNames.add(bundle.getString("INVOICE_NUMBER_COLUMN_LABEL"));
        columnNames.add(bundle.getString("UNPAID_BALANCE_LABEL"));
        columnNames.add(bundle.getString("AMOUNT_APPLIED_COLUMN_LABEL"));
        setDataVector((Object[][]) null, columnNames.toArray());

        applications = new HashMap<Integer, ClientPaymentOrderApplication>();
    }

    // Integration support

    /**
     * Adds a property change listener to get invoice application assignment
     * change events.
     *
     * @param listener The listener to add to the broadcast list.
     */

    public void addApplicationListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Removes a property change listener from the invoice application
     * assignment event list.
     *
     * @param listener The listener to remove from the broadcast list.
     */

    public void removeApplicationListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    // End JavaBean notification support code -----------------------------


    // TableModel methods

    /**
     * Returns the number of invoices currently displayed.
     *
     * @return Invoice count.
     */
    public int getRowCount() {
        // The count follows the list, but rows come from the snapshot taken in refreshRows.
        // Changes to the list made after setInvoices alter the count, not the rows.
        return invoices != null ? invoices.size() : 0;
    }

    /**
     * Rebuilds the table rows from the invoices whenever the contents need
     * to be refreshed.
     */
    protected void refreshRows() {
        if (invoices != null) {
            visibleInvoices = invoices.toArray();
        }
        fireTableDataChanged();
    }

    /**
     * Sets the invoice objects used to display the table rows and values.
     *
     * @param invoices The new invoices.
     */

    public void setInvoices(List<Invoice> invoices) {
        this.invoices = invoices;

        refreshRows();
    }

    public Object getValueAt(int row, int column) {
        Object value = null;
        if (invoices != null) {
            Invoice invoice;
            ClientPaymentOrderApplication application;
            Object rowObject = visibleInvoices[row];
            // A row holding anything but an Invoice shows null in every column.
            if (rowObject instanceof Invoice) {
                invoice = (Invoice) rowObject;
                application =
                    applications.get(new Integer((int) invoice.getOrderId()));
                switch (column) {
                    case selectedColumn:
                        // The checkbox reflects whether an application exists for the invoice's
                        // order.
                        value = application != null;
                        break;
                    case dateColumn:
                        value = invoice.getInvoiceDate();
                        break;
                    case invoiceNumberColumn:
                        value = invoice.getInvoiceNumber();
                        break;
                    case unpaidBalanceColumn:
                        // The whole invoice is the value here; getColumnClass reports Invoice for
                        // this column.
                        value = invoice;
                        break;
                    case amountAppliedColumn:
                        // Shows Integer 0 when the invoice has no application, and a BigDecimal
                        // otherwise.
                        value = application != null ? application.getAppliedAmount() : new Integer(0);
                        break;
                }
            }
        }
        return value;
    }

    /**
     * Returns the row object for the row.
     *
     * @param row The row number of a displayed row.
     * @return The row object or null if the row does not exist.
     */

    public Object getRowObject(int row) {
        Object value = null;
        if (invoices != null) {
            if (row >= 0 && row < visibleInvoices.length) {
                value = visibleInvoices[row];
            }
        }
        return value;
    }

    public boolean isCellEditable(int row, int column) {
        boolean editable = false;
        if (column == selectedColumn || column == amountAppliedColumn) {
            editable = true;
        }
        return editable;
    }

    public void setValueAt(Object value, int row, int column) {
        Invoice invoice = (Invoice) visibleInvoices[row];
        Integer orderKey = new Integer((int) invoice.getOrderId());
        ClientPaymentOrderApplication application =
            applications.get(orderKey);
        switch (column) {
            // The value is ignored. Each click toggles: an existing application is removed, or a
            // new one is created for the full invoice amount.
            case selectedColumn:
                if (application != null) {

                    applications.remove(orderKey);
                } else {
                    applications.put(orderKey,
                        new ClientPaymentOrderApplication(
                            Long.parseLong(
                                String.valueOf(invoice.getOrderId())),
                            Long.parseLong(
                                String.valueOf(invoice.getInvoiceNumber())),
                            new BigDecimal(String.valueOf(invoice.getInvoiceAmount())),
                            invoice.getAccountingID()));
                }
                break;
            case amountAppliedColumn:
                if (value != null) {
                    BigDecimal appliedAmount = (BigDecimal) value;
                    // Only amounts above zero and up to the invoice amount are kept. With an
                    // invoice of 100.00, entering 40 creates or updates the application, while 0
                    // or 150 removes it.
                    if (appliedAmount.compareTo(BigDecimal.ZERO) > 0
                        && appliedAmount.compareTo(invoice.getInvoiceAmount()) <= 0) {
                        if (application == null) {
                            applications.put(orderKey,
                                new ClientPaymentOrderApplication(
                                    Long.parseLong(
                                        String.valueOf(invoice.getOrderId())),
                                    Long.parseLong(
                                        String.valueOf(invoice.getInvoiceNumber())),
                                    new BigDecimal(String.valueOf(appliedAmount)),
                                    invoice.getAccountingID()));
                        } else {
                            application.setAppliedAmount(new BigDecimal(appliedAmount.toString()));
                        }
                    } else {
                        applications.remove(orderKey);
                    }
                }
                break;
        }

        fireTableDataChanged();
        // The null old value guarantees delivery; listeners receive the live applications map.
        changeSupport.firePropertyChange(paymentApplicationsProperty, null, applications);
    }

    // Table definition methods

    /**
     * Returns the data type information for a cell.
     *
     * @param row    the row index of the cell in the table.
     * @param column the column index of the cell in the table.
     * @return the data type code for the cell, as defined by TypedTableModel.
     * @see TypedTableModel
     */

    public int getCellDataType(int row, int column) {
        // Unknown columns get type 0.
        int dataType = 0;
        switch (column) {
            case selectedColumn:
                dataType = 1006;
                break;
            case dateColumn:
                dataType = 1018;
                break;
            case invoiceNumberColumn:
                dataType = 1003;
                break;
            case unpaidBalanceColumn:
                dataType = 1024;
                break;
            case amountAppliedColumn:
                dataType = 1002;
                break;
        }
        return dataType;
    }


    public int[] getColumnWidths() {
        return columnWidths;
    }


    public Class getColumnClass(int column) {
        Class columnClass;
        switch (column) {
            case invoiceNumberColumn:
                columnClass = String.class;
                break;
            case dateColumn:
                columnClass = Date.class;
                break;
            case unpaidBalanceColumn:
                columnClass = Invoice.class;
                break;
            default:
                columnClass = Object.class;
                break;
        }
        return columnClass;
    }

    /**
     * Gets the map of applications created by the user.
     *
     * @return The list of payment applications the user has edited.
     */
    public Map<Integer, ClientPaymentOrderApplication> getApplications() {
        return applications;
    }
}
