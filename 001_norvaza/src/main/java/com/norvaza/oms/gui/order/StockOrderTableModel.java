/*
 * Presents stock orders as read-only table rows. setOrders stores the source collection and copies
 * it into the working list, then reload runs filterByTrip and sortOrders; setTrip swaps the trip
 * and reloads the same way. sortOrders sorts by the orders' natural ordering, reverses it and
 * snapshots the list into visibleOrders, which getValueAt and getOrderAt index. Because only
 * sortOrders refreshes that snapshot, filtering must always be followed by sorting. Manufacturer
 * names are looked up from a map built once from the global settings at construction.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.manufacturer.Manufacturer;
import com.norvaza.oms.common.order.StockAidOrder;
import com.norvaza.oms.common.order.StockOrder;
import com.norvaza.oms.common.product.StockAid;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * TableModel listing stock orders.
 *
 */

public class StockOrderTableModel extends TypedTableModel {
    /**
     * Each index must match the position of its label added in the constructor and the matching
     * case in getValueAt.
     */
    public static final int dateColumn = 0;
    public static final int orderNumberColumn = 1;
    public static final int accountingIdColumn = 2;
    public static final int reservedForColumn = 3;
    public static final int manufacturerColumn = 4;
    public static final int itemsOrderedColumn = 5;
    public static final int itemsReceivedColumn = 6;

    // Ideally, these widths should reside in a properties file.
    private static int[] columnWidths =
            {100, 80, 80, 200, 200, 400, 400};


    private Vector columnNames;
    /**
     * Set by setOrders and never modified here; every filter pass starts again from it.
     */
    private Collection sourceOrders;   // The orders that are known to exist
    /**
     * Working list that filterByTrip rebuilds and sortOrders orders; getRowCount reads its size.
     */
    private List orders = new LinkedList();      // The orders currently displayed
    /**
     * Array snapshot of orders taken by sortOrders; row indexes point into this array.
     */
    private Object[] visibleOrders;
    /**
     * Manufacturer ID, boxed as Long, to name; manufacturers added to the settings after
     * construction get no entry.
     */
    private Map manufacturerNames;
    private GlobalSettings settings = OMSClient.getGlobalSettings();
    private SimpleDateFormat dateFormat;
    /**
     * Null means no trip filter is applied.
     */
    private Trip selectedTrip;

    // Columns: Date, Order number, Accounting ID, Reserved for, Manufacturer, Items ordered, Items received

    public StockOrderTableModel(ResourceBundle bundle) {
        dateFormat = new SimpleDateFormat(bundle.getString("AID_ORDER_DATE_FORMAT"));

        manufacturerNames = new HashMap();
        Iterator manufacturerIterator = settings.getManufacturers().iterator();
        while (manufacturerIterator.hasNext()) {
            Manufacturer manufacturer = (Manufacturer) manufacturerIterator.next();
            // Keys are Long, so lookups must box the ID as Long too; an Integer key would never
            // match.
            manufacturerNames.put(new Long(manufacturer.getId()), manufacturer.getName());
        }

        columnNames = new Vector();
        columnNames.add(bundle.getString("ORDER_DATE_COLUMN_LABEL"));
        columnNames.add(bundle.getString("PURCHASE_ORDER_NUMBER_COLUMN_LABEL"));
        columnNames.add(bundle.getString("NAVISION_REFERENCE_NUMBER_COLUMN_LABEL"));
        columnNames.add(bundle.getString("RESERVED_FOR_COLUMN_LABEL"));
        columnNames.add(bundle.getString("MANUFACTURER_COLUMN_LABEL"));
        columnNames.add(bundle.getString("ITEMS_ORDERED_COLUMN_LABEL"));
        columnNames.add(bundle.getString("ITEMS_RECEIVED_COLUMN_LABEL"));

        // The data vector stays empty; cell values come from the overridden getValueAt.
        setDataVector((Object[][]) null, columnNames.toArray());
    }

    /**
     * Filtering first and sorting second keeps visibleOrders in step with orders and fires the
     * table change event.
     */
    public void reload() {
        filterByTrip();
        sortOrders();
    }


    /**
     * Rebuilds the displayed list from the known orders and removes orders of other trips.
     * With no trip selected, or a trip whose ID is 0, every
     * order stays.
     */
    public void filterByTrip() {

        // Until setOrders has run there is no source, so the working list is left unchanged.
        if (sourceOrders != null) {
            orders.clear();
            orders.addAll(sourceOrders);
        }

        // For example, with a selected trip of ID 7, only orders whose getTripId() is 7 stay.
        if (sourceOrders != null && selectedTrip != null && selectedTrip.getItemId() != 0) {

            long tripId = (selectedTrip != null ? selectedTrip.getItemId() : 0);

            // Loops over a copy because removing from orders while iterating it directly would
            // throw ConcurrentModificationException.
            for (StockOrder order : new LinkedList<StockOrder>(orders)) {

                if (order.getTripId() != tripId && tripId != 0) {
                    orders.remove(order);
                }
            }
        }
    }


    /**
     * Returns the number of orders currently displayed.
     *
     * @return count of orders currently assigned.
     */
    public int getRowCount() {

        // getValueAt reads visibleOrders, so this count matches the rows only after sortOrders has
        // run.
        return orders != null ? orders.size() : 0;
    }

    protected void sortOrders() {
        if (orders != null) {
            Collections.sort(orders);
            // Reversing after the natural sort puts the rows in descending natural order.
            Collections.reverse(orders);
            visibleOrders = orders.toArray();
        }
        fireTableDataChanged();
    }

    /**
     * aidOrders must not be null, since addAll throws NullPointerException on a null collection.
     */
    public void setOrders(Collection aidOrders) {
        sourceOrders = aidOrders;
        orders.clear();
        orders.addAll(sourceOrders);
        reload();
        sortOrders();
    }

    public Object getValueAt(int row, int column) {
        Object value = null;
        if (orders != null) {
            // There is no bounds check here; the table asks only for rows below getRowCount, which
            // stays 0 until orders are set.
            StockOrder order = (StockOrder) visibleOrders[row];
            switch (column) {
                case dateColumn:
                    value = order.getOrderDate();
                    break;
                case orderNumberColumn:
                    // The order bean itself is the value, matching type 200 in getCellDataType.
                    value = order;
                    break;
                case accountingIdColumn:
                    value = order.getAccountingId();
                    break;
                case reservedForColumn:
                    if (order.getStockAidOrders() != null && !order.getStockAidOrders().isEmpty()) {

                        // Only the first stock aid order and its first stock aid decide this cell;
                        // otherwise it stays empty.
                        StockAidOrder stockAidOrder = (StockAidOrder) order.getStockAidOrders().toArray()[0];

                        if (stockAidOrder.getStockAids() != null && !stockAidOrder.getStockAids().isEmpty()) {

                            StockAid stockAid = (StockAid) stockAidOrder.getStockAids().toArray()[0];

                            if (stockAid != null && stockAid.getSurname() != null) {
                                // Produces text shaped like "Surname, GivenName"; a null given
                                // name is printed as "null".
                                value = stockAid.getSurname() + ", " + stockAid.getGivenName();

                                // append the client ID when input field 4 has required status 2
                                if (settings.getInputField(4L).getRequiredStatus() == 2L) {
                                    // For example, a client ID of 42 turns the text into "Surname,
                                    // GivenName (42)".
                                    value = value + " (" + stockAid.getClientId() + ")";
                                }
                            }
                        }
                    }
                    break;
                case manufacturerColumn:

                    // Like the column above, this needs at least one stock aid order; otherwise
                    // the cell stays empty.
                    if (order.getStockAidOrders() != null && !order.getStockAidOrders().isEmpty()) {
                        StockAidOrder stockAidOrder = (StockAidOrder) order.getStockAidOrders().toArray()[0];
                        // The manufacturer comes from the model of the first stock aid order,
                        // which settings.getModel must resolve.
                        value = manufacturerNames.get(new Long(settings.getModel(stockAidOrder.getModelId().getModelId()).getManufacturerId()));
                    }
                    break;
                case itemsOrderedColumn:
                    // The order computes its own ordered and received summaries using the global
                    // settings.
                    value = order.getItemsOrdered(settings);
                    break;
                case itemsReceivedColumn:
                    value = order.getItemsReceived(settings);
                    break;
            }
        }
        return value;
    }

    public StockOrder getOrderAt(int row) {
        StockOrder order = null;
        // Out-of-range rows, such as -1 when nothing is selected, give null rather than an
        // exception.
        if (orders != null && row >= 0 && row < visibleOrders.length) {
            order = (StockOrder) visibleOrders[row];
        }
        return order;
    }

    @Override public Object getItemAt(int row) {
        // Lets generic TypedTableModel callers fetch the row's StockOrder.
        return getOrderAt(row);
    }

    @Override public boolean isCellEditable(int row, int column) {
        // Every cell is read-only.
        return false;
    }


    public void setTrip(Trip trip) {

        // Passing null removes the trip filter; reload then re-filters from the full source
        // collection.
        selectedTrip = trip;
        reload();
    }

    public int getCellDataType(int row, int column) {
        // Columns other than the order number and date keep type 0.
        int type = 0;
        if (column == orderNumberColumn) {
            type = 200;    // For a StockOrder bean
        } else if (column == dateColumn) {
            type = 1018;
        }
        return type;
    }

    public int[] getColumnWidths() {
        // Returns the shared static array, so a caller that changes it changes the widths for
        // every instance.
        return columnWidths;
    }

}
