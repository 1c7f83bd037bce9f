package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.order.AidOrder;
import com.norvaza.oms.common.order.NewAidOrder;
import com.norvaza.oms.common.order.RepairOrder;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.common.product.StockAid;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.RowTransferSource;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.awt.datatransfer.Transferable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * AidOrderTableModel
 * <p/>
 * Table model for aid orders and stock aids.
 */
public class AidOrderTableModel extends TypedTableModel implements RowTransferSource {

    private static int[] columnWidths = new int[]{100, 80, 100, 150, 150, 80, 80, 80, 80, 80};

    /**
     * Indices follow the header order added in the constructor.
     */
    public static final int COLUMN_ORDER_DATE = 0;
    public static final int COLUMN_PURCHASE_ORDER_NUMBER = 1;
    public static final int COLUMN_MANUFACTURER = 2;
    public static final int COLUMN_MODEL = 3;
    public static final int COLUMN_CLIENT = 4;
    public static final int COLUMN_SERIAL_NUMBER = 5;
    public static final int COLUMN_COLOR = 6;
    public static final int COLUMN_NOTES = 7;
    public static final int COLUMN_COST = 8;

    /**
     * Column heading vector used by the model.
     */
    protected Vector columnHeaders;

    /**
     * Collection of business objects.
     */
    protected Collection rows;

    /**
     * Array of managed business objects.
     */
    protected Object[] rowArray;

    /**
     * Reference to the GlobalSettings cache.
     */
    protected GlobalSettings settings;

    /**
     * Reference to a ResourceBundle
     */
    protected ResourceBundle messages;

    /**
     * Set to true if the model is being used
     * for stocking.
     */
    protected boolean stockMode;

    /**
     * Reference to a custom date format.
     */
    protected SimpleDateFormat dateFormat;

    /**
     * Constructor
     *
     * @param messages  A ResourceBundle object.
     * @param stockMode true if the model is used for stocking.
     */
    public AidOrderTableModel(ResourceBundle messages, boolean stockMode) {

        super();

        this.settings = OMSClient.getGlobalSettings();
        this.messages = messages;
        this.stockMode = stockMode;

        // load the column heading vector
        columnHeaders = new Vector();
        columnHeaders.add(messages.getString("ORDER_DATE_COLUMN_LABEL"));
        columnHeaders.add(messages.getString("PURCHASE_ORDER_NUMBER_COLUMN_LABEL"));
        columnHeaders.add(messages.getString("MANUFACTURER_COLUMN_LABEL"));
        columnHeaders.add(messages.getString("MODEL_COLUMN_LABEL"));
        columnHeaders.add(messages.getString("CLIENT_COLUMN_LABEL"));
        columnHeaders.add(messages.getString("SERIAL_NUMBER_COLUMN_LABEL"));
        columnHeaders.add(messages.getString("COLOR_COLUMN_LABEL"));
        columnHeaders.add(messages.getString("NOTES_COLUMN_LABEL"));
        columnHeaders.add(messages.getString("COST_COLUMN_LABEL"));

        setDataVector((Object[][]) null, columnHeaders.toArray());

        // cache a custom date format
        dateFormat = new SimpleDateFormat(messages.getString("AID_ORDER_DATE_FORMAT"));
        // Non-lenient parsing rejects out-of-range fields, such as month 13, rather than rolling
        // them into the next year.
        dateFormat.setLenient(false);
        // Without a clinic time zone, the format keeps the JVM default zone.
        if (settings.getClinicTimeZone() != null) {
            dateFormat.setTimeZone(settings.getClinicTimeZone());
        }
    }

    /**
     * Return the value for the specified cell.
     *
     * @param row    Row in the cell location
     * @param column Column in the cell location
     */
    @Override
    public Object getValueAt(int row, int column) {

        // Each row is a StockAid in stock mode and an AidOrder otherwise. Columns with no source
        // for that row type stay null.
        Object value = null;

        if (rowArray != null) {

            StockAid aid = null;
            AidOrder ao = null;

            // if using StockAid, cast to StockAid object
            if (stockMode && rowArray.length > 0) {
                // In stock mode every row must be a StockAid, or this cast throws
                // ClassCastException.
                aid = (StockAid) rowArray[row];
            } // if using NewAidOrder or RepairOrder, cast to AidOrder object
            else if (!stockMode && rowArray.length > 0) {
                ao = (AidOrder) rowArray[row];
            }

            // retrieve the model for the current row
            HearingAidModel model = null;
            if (aid != null) {
                // The model comes from the settings cache by ID. If the lookup gives null, the
                // manufacturer and model cells stay empty.
                model = settings.getModel(aid.getModelID().getModelId());
            } else if (aid == null && ao != null) {
                model = settings.getModel(ao.getModelId().getModelId());
            }

            // populate the appropriate column with data from the model
            switch (column) {
                case COLUMN_ORDER_DATE:
                    if (ao != null && ao.getOrderDate() != null) {
                        value = ao.getOrderDate();
                    } else if (ao == null && aid != null && aid.getStockOrderDate() != null) {
                        value = aid.getStockOrderDate();
                    }
                    break;
                case COLUMN_PURCHASE_ORDER_NUMBER:
                    // The purchase order number shows only for stock aids with an ID above zero.
                    // Zero or below leaves the cell empty.
                    if (aid != null && aid.getStockOrderId() > 0) {
                        value = aid.getStockOrderId();
                    }
                    break;
                case COLUMN_MANUFACTURER:
                    if (model != null) {
                        value = model.getManufacturer().getName();
                    }
                    break;
                case COLUMN_MODEL:
                    if (model != null) {
                        value = model.getName();
                    }
                    break;
                case COLUMN_CLIENT:
                    if (aid == null && ao != null && !stockMode) {
                        // Shown as "surname, given name". String concatenation renders a null part
                        // as the text null.
                        value = ao.getClientSurname() + ", " + ao.getClientGivenName();
                    }
                    break;
                case COLUMN_SERIAL_NUMBER:
                    if (aid != null) {
                        value = aid.getSerialNumber();
                    } else if (aid == null && ao != null) {
                        value = ao.getClientAidSerialNumber();
                    }
                    break;
                case COLUMN_COLOR:
                    if (aid != null) {
                        value = aid.getColor();
                    } else if (aid == null && ao != null) {
                        value = ao.getColor();
                    }
                    break;
                case COLUMN_NOTES:
                    if (aid != null) {
                        value = aid.getNotes();
                    } else if (aid == null && ao != null) {
                        value = ao.getNotes();
                    }
                    break;
                case COLUMN_COST:
                    if (aid != null) {
                        // Stock aids show the manufacturer invoice amount, and orders show the
                        // vendor price.
                        value = aid.getMfrInvoiceAmount();
                    } else if (aid == null && ao != null) {
                        value = ao.getVendorPrice();
                    }
                    break;
            }
        }

        return value;
    }

    /**
     * Return the number of rows in the model.
     */
    @Override
    public int getRowCount() {
        return (rows != null) ? rowArray.length : 0;
    }

    /**
     * Return the column widths in an array.
     */
    @Override
    public int[] getColumnWidths() {
        return columnWidths;
    }

    /**
     * Override to return the data type for the specified
     * position in the table.
     *
     * @param row    Row that the cell is in.
     * @param column Column that the cell is in.
     * @return An integer code for the kind of data the cell represents.
     */
    @Override
    public int getCellDataType(int row, int column) {

        // Columns not listed below keep type 0.
        int type = 0;

        switch (column) {
            case COLUMN_ORDER_DATE:
                type = 1018;
                break;
            case COLUMN_COST:
                type = 1001;
                break;
        }

        return type;
    }

    /**
     * Return a reference to a business object managed by the
     * model.
     *
     * @param row Row associated with the business object.
     */
    public Object getRowObject(int row) {

        Object value = null;

        // Returns null for negative or out-of-range rows, and when no collection has been set.
        if (rows != null && row >= 0 && row < rowArray.length) {
            value = rowArray[row];
        }

        return value;
    }

    /**
     * Returns true to indicate that the specified cell is editable, and
     * false if it is read-only.
     *
     * @param row
     * @param column
     */
    @Override
    public boolean isCellEditable(int row, int column) {
        // The table is read-only. Rows change only through setRows, addRow and removeRow.
        return false;
    }

    /**
     * Set the rows managed by this model.
     * <p/>
     * This method converts the Collection to an array to help
     * speed up the access to objects within the model.
     *
     * @param rows
     */
    public void setRows(Collection rows) {
        this.rows = rows;

        // A null collection leaves the old array in place. The table still shows empty, because
        // getRowCount and getRowObject check rows first.
        if (rows != null) {
            // The array is a separate snapshot. Later changes to the collection show only after
            // addRow, removeRow or another setRows.
            this.rowArray = rows.toArray();
        }

        fireTableDataChanged();
    }

    @Override
    public Object getItemAt(int row) {
        return getRowObject(row);
    }

    /**
     * Remove a row from the model.
     */
    public void removeRow(Object crapola) {

        // Removing from an unset model starts an empty list, so the table ends up with no rows.
        if (rows == null) {
            rows = new ArrayList();
        }

        Iterator iter = rows.iterator();
        while (iter.hasNext()) {

            Object o = iter.next();
            // Orders are matched by identity and stock aids by equals. Objects of any other type
            // are never removed.
            if (o instanceof NewAidOrder && o == crapola) {
                iter.remove();
            } else if (o instanceof RepairOrder && o == crapola) {
                iter.remove();
            } else if (o instanceof StockAid && o.equals(crapola)) {
                iter.remove();
            }
        }

        // The array is rebuilt after every removal so row indexes stay in step with the
        // collection.
        rowArray = rows.toArray();

        fireTableDataChanged();
    }

    /**
     * Add a row to the model.
     *
     * @param row
     */
    public void addRow(Object row) {
        // An unset model starts a new list. After setRows, the caller's own collection is the one
        // that grows.
        if (rows == null) {
            rows = new ArrayList();
        }

        rows.add(row);

        rowArray = rows.toArray();

        fireTableDataChanged();
    }

    // *************************************
    // methods from interface RowTransferSource
    // *************************************

    /**
     * Return the row from the specified position in the table.
     *
     * @param pos Row to return from the table.
     */
    @Override
    public Object getRow(int pos) {
        return getRowObject(pos);
    }

    /**
     * Removes the transferred object from the table.
     *
     * @param t
     */
    @Override
    public void importData(Transferable t) {
        // The Transferable object itself is matched against the rows under removeRow's identity
        // and equals rules.
        removeRow((Object) t);
    }

}
