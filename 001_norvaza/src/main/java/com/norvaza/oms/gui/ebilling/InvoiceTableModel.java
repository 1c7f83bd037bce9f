/*
 * Table model that shows one invoice per row in six columns: date, number, client, location,
 * joined line-item descriptions and an amount cell that holds the whole Invoice. setInvoices keeps
 * the given list and copies its elements into the rows array, which getValueAt and getInvoiceAt
 * read, while getRowCount reads the list's size; the two agree only if the list is replaced
 * through setInvoices rather than changed in place. Column classes and data-type codes tell the
 * TypedTableModel grid and the row sorter how to treat each column.
 */
package com.norvaza.oms.gui.ebilling;

import com.norvaza.ebilling.Invoice;
import com.norvaza.ebilling.claim.wsib.WSIBClaimLineItem;
import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

public class InvoiceTableModel extends TypedTableModel {

    /**
     * Column indices; they must match the order of the headers added in the constructor and of
     * columnWidths.
     */
    public static final int COLUMN_TRANSACTION_DATE = 0;
    public static final int COLUMN_INVOICE_NUMBER = 1;
    public static final int COLUMN_CLIENT = 2;
    public static final int COLUMN_LOCATION = 3;
    public static final int COLUMN_ITEMS = 4;
    public static final int COLUMN_AMOUNT = 5;
    /**
     * Widths per column in the same order; the array is static, so every instance shares it.
     */
    protected static int columnWidths[] = {200, 200, 400, 200, 600, 200};
    private Vector columnNames;
    private List<Invoice> invoices;
    private Object[] rows;
    private GlobalSettings settings = OMSClient.getGlobalSettings();
    private SimpleDateFormat dateFormat;
    protected Calendar calendar;

    /**
     * Builds a date format from the labels pattern, set to the clinic time zone when one is
     * configured, and registers the six headers with no data rows.
     */
    public InvoiceTableModel(ResourceBundle labels) {

        dateFormat = new SimpleDateFormat(labels.getString("AID_ORDER_DATE_FORMAT"));

        if (settings.getClinicTimeZone() != null) {

            dateFormat.setTimeZone(settings.getClinicTimeZone());
        }

        columnNames = new Vector();

        columnNames.add(labels.getString("TRANSACTION_DATE_COLUMN_LABEL"));
        columnNames.add(labels.getString("INVOICE_NUMBER_COLUMN_LABEL"));
        columnNames.add(labels.getString("ORDER_CLIENT_COLUMN_LABEL"));
        columnNames.add(labels.getString("LOCATION_COLUMN_LABEL"));
        columnNames.add(labels.getString("ITEMS_COLUMN_LABEL"));
        columnNames.add(labels.getString("AMOUNT_COLUMN_LABEL"));

        setDataVector((Object[][]) null, columnNames.toArray());
    }

    @Override
    public int getRowCount() {

        // Zero before the first setInvoices call, so the table starts empty.
        return (invoices != null ? invoices.size() : 0);
    }

    /** Force the "rows" array to refresh.
     * 
     */
    protected void refreshRows() {

        // With a null list the old rows array stays, but getRowCount then reports zero, so the old
        // array is never read.
        if (invoices != null) {

            rows = invoices.toArray();
        }

        fireTableDataChanged();
    }

    @SuppressWarnings(value = "unchecked")
    public void setInvoices(List<Invoice> invoices) {

        // The list is kept by reference; refreshRows takes a separate array snapshot of its
        // elements.
        this.invoices = invoices;
        refreshRows();
    }

    @Override
    public Object getValueAt(int row, int column) {

        Object value = null;

        if (invoices != null) {

            // row is a model index; callers working with a sorted view must convert it first.
            Invoice invoice = (Invoice) rows[row];

            switch (column) {

                case COLUMN_TRANSACTION_DATE:
                    value = invoice.getInvoiceDate();
                    break;

                case COLUMN_INVOICE_NUMBER:
                    value = invoice.getInvoiceNumber();
                    break;

                case COLUMN_CLIENT:
                    value = invoice.getClientName();
                    break;

                case COLUMN_LOCATION:
                    value = invoice.getLocation();
                    break;

                case COLUMN_ITEMS:
                	// Joins the descriptions with a comma and space and adds no trailing
                	// separator: items A and B give "A, B", and no items give an empty string.
                	// Each line item is cast to WSIBClaimLineItem.
                	String description  = new String("");
                	Iterator it = invoice.getLineItems().iterator();
                	while(it.hasNext()){
                                WSIBClaimLineItem line = (WSIBClaimLineItem)it.next();
                                description += line.getDescription();
                                if (it.hasNext()) description += ", ";
                	}
                    value = description;
                    break;

                case COLUMN_AMOUNT:
                    // The whole invoice, not a number, so whatever renders this column can derive
                    // the amount from it.
                    value = invoice;
                    break;
            }
        }

        return value;
    }

    public Invoice getInvoiceAt(int row) {

        Invoice invoice = null;

        if (invoices != null) {

            // Out-of-range rows, including -1, return null instead of throwing.
            if ((row >= 0) && (row < rows.length)) {

                invoice = (Invoice) rows[row];
            }
        }

        return invoice;
    }

    @Override
    public boolean isCellEditable(int row, int column) {

        // Every cell is read-only.
        return false;
    }

    @Override
    public int getCellDataType(int row, int column) {

        // The codes are passed to TypedTableModel as they stand; columns without a case return 0.
        int dataType = 0;

        switch (column) {

            case COLUMN_TRANSACTION_DATE:
                dataType = 1018;
                break;

            case COLUMN_INVOICE_NUMBER:
                dataType = 1003;
                break;

            case COLUMN_AMOUNT:
                dataType = 1012;
                break;
        }

        return dataType;
    }

    @Override
    public int[] getColumnWidths() {

        return columnWidths;
    }

    @Override
    public Class getColumnClass(int column) {

        // Date and Integer are Comparable, so the row sorter can compare those columns as values;
        // columns that fall through to Object are sorted by their string form.
        Class columnClass;

        switch (column) {

            case COLUMN_TRANSACTION_DATE:
                columnClass = Date.class;
                break;

            case COLUMN_INVOICE_NUMBER:
                columnClass = Integer.class;
                break;

            case COLUMN_LOCATION:
                columnClass = Trip.class;
                break;

            case COLUMN_AMOUNT:
                columnClass = Invoice.class;
                break;

            default:
                columnClass = Object.class;
                break;
        }

        return columnClass;
    }
}
