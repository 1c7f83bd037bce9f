package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.manufacturer.ManufacturerID;
import com.norvaza.oms.common.order.StockAidOrder;
import com.norvaza.oms.common.order.StockOrder;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.common.product.HearingAidModelID;
import com.norvaza.oms.common.product.StockAid;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ListSelectionDialog;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Table model for the stock aid orders of one stock order. Only the receiving column is editable,
 * and only when the model was built editable. Rows are an array snapshot of the order's
 * collection, rebuilt by refreshRows.
 */
public class StockAidOrderTableModel2
        extends TypedTableModel
        implements PropertyChangeListener {

    public static final int modelColumn = 0;
    public static final int quantityOrderedColumn = 1;
    public static final int quantityReceivedColumn = 2;
    public static final int quantityRemainingColumn = 3;
    public static final int quantityReceivingColumn = 4;


    private Vector columnNames;
    private StockAidOrder newOrder;
    private Collection stockAidOrders;
    private Collection orderBuffer;
    private Object[] visibleRows;
    private ResourceBundle bundle;
    private GlobalSettings settings;
    private boolean editable;
    private StockOrder stockOrder;
    /**
     * Holds the quantity being received in this edit for each order ID. Every order present at
     * construction starts at 0.
     */
    private Map receivingByOrderId; // keyed by order ID
    /**
     * Holds the quantity received per order ID as it stood at construction, or at the first edit
     * for orders added later. Each edit recomputes
     * the received quantity from this fixed baseline, so repeated edits replace each other rather
     * than add up.
     */
    private Map receivedBeforeEdit;

    public StockAidOrderTableModel2(StockOrder order, ResourceBundle labels, boolean isEditable) {
        settings = OMSClient.getGlobalSettings();
        bundle = labels;
        editable = isEditable;

        stockOrder = order;
        stockAidOrders = stockOrder.getStockAidOrders();
        orderBuffer = new ArrayList();
        receivingByOrderId = new HashMap();
        receivedBeforeEdit = new HashMap();

        // Orders added later by addStockAidOrder get no entry here, so their receiving cell shows
        // null.
        Iterator iterator = stockAidOrders.iterator();

        while (iterator.hasNext()) {
            receivingByOrderId.put(((StockAidOrder) iterator.next()).getStockAidOrderId(), 0L);
        }

        Iterator iteratorForPrevious = stockAidOrders.iterator();

        while (iteratorForPrevious.hasNext()) {

            StockAidOrder orderHoldingAmountReceived = (StockAidOrder) iteratorForPrevious.next();
            receivedBeforeEdit.put(orderHoldingAmountReceived.getStockAidOrderId(), orderHoldingAmountReceived.getQuantityReceived());
        }


        columnNames = new Vector();
        columnNames.add(bundle.getString("MODEL_COLUMN_LABEL"));
        columnNames.add(bundle.getString("QUANTITY_ORDERED_COLUMN_LABEL"));
        columnNames.add(bundle.getString("QUANTITY_RECEIVED_COLUMN_LABEL"));
        columnNames.add(bundle.getString("QUANTITY_REMAINING_COLUMN_LABEL"));
        // The asterisk is on the label of the only column isCellEditable allows.
        columnNames.add(bundle.getString("QUANTITY_RECEIVING_COLUMN_LABEL") + " *");

        setDataVector((Object[][]) null, columnNames.toArray());
        // The model listens to its own events, so every order change, including the events fired
        // after adding or removing orders, rebuilds the visible rows.
        addOrderChangeListener(this);
        refreshRows();
    }


    /**
     * Field initializers run before the constructor body, so this exists before the constructor
     * registers the listener, even though it is declared below it.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public static final String stockAidOrderProperty = "stockAidOrder";

// begin JavaBean notification support code ---------------------------------------------

    public void addOrderChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removeOrderChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public void fireOrderChanged() {
        if (changeSupport == null) {
            changeSupport = new PropertyChangeSupport(this);
        }
        // A null old value makes PropertyChangeSupport always deliver the event.
        changeSupport.firePropertyChange("", null, this);
    }

// end JavaBean notification support code -----------------------------------------------


    /**
     * @return count of orders currently assigned.
     */
    public int getRowCount() {
        // With no orders the count is 1, giving one empty row for which getValueAt returns null in
        // every column.
        return visibleRows != null ? visibleRows.length : 1;
    }

    public Object getValueAt(int row, int column) {

        Object value = null;

        if (visibleRows != null && row < visibleRows.length) {

            StockAidOrder aidOrder = (StockAidOrder) visibleRows[row];
            HearingAidModel model = settings.getModel(aidOrder.getModelId().getModelId());

            switch (column) {

                case modelColumn:
                    value = model.getName();

                    break;

                case quantityOrderedColumn:

                    // an unset quantity is shown as 1
                    value = aidOrder.getQuantity() == 0L ? 1L : aidOrder.getQuantity();
                    break;

                case quantityReceivedColumn:

                    value = aidOrder.getQuantityReceived();

                    break;

                case quantityRemainingColumn:

                    value = aidOrder.getQuantityRemaining();

                    break;

                case quantityReceivingColumn:

                    value = receivingByOrderId.get(aidOrder.getStockAidOrderId());

                    break;

            }
        }

        return value;
    }

    public StockAidOrder getOrderAt(int row) {

        StockAidOrder order = null;

        if (visibleRows != null && row < visibleRows.length) {
            order = (StockAidOrder) visibleRows[row];
        }

        return order;
    }

    public boolean isCellEditable(int row, int column) {

        boolean editableCell = false;


        if (editable && column == quantityReceivingColumn) {
            editableCell = true;
        }

        return editableCell;
    }

    /**
     * Acts only when the model is editable, the model column is clicked, and the row matches the
     * trailing-row test below. It lists active, non-custom hearing-aid models of the given
     * manufacturer and appends an order with quantity 1 and the model's vendor price. The change
     * events fire even when nothing was added.
     */
    public void addStockAidOrder(final ManufacturerID manufacturerId, int row, int column) {

        // Replaced on every call, even when no order is added.
        newOrder = new StockAidOrder();

        if (editable && column == modelColumn
                && ((visibleRows != null && row == getRowCount() - 1)
                || (visibleRows == null && row == getRowCount() - 1))) {

            final Collection visibleModels = new ArrayList();
            Iterator models = OMSClient.getGlobalSettings().getHearingAidModels().iterator();

            while (models.hasNext()) {

                HearingAidModel model = (HearingAidModel) models.next();

                if (model.getManufacturerId() == manufacturerId.getId()
                        && model.isActive()
                        && model.getIsHearingAid()
                        && !model.getStyle().isCustom()) {

                    visibleModels.add(model);
                }
            }

            final ListSelectionDialog dialog =

                    new ListSelectionDialog(
                            GUIUtil.getOMSParentFrame(),
                            bundle.getString("ORDER_STOCK_ITEM_DIALOG_TITLE"),
                            true,
                            visibleModels,
                            true, null, true, bundle);

            dialog.addWindowListenerToBringDialogToFront();
            dialog.setVisible(true);

            // Nothing is added when the dialog leaves no result.
            if (ListSelectionDialog.getResult() != null) {

                HearingAidModel model = (HearingAidModel) ListSelectionDialog.getResult();
                HearingAidModelID modelId = new HearingAidModelID(model.getModelId());
                newOrder.setModelId(modelId);

                newOrder.setQuantity(1L);
                newOrder.setVendorPrice(model.getVendorPrice());

                // One stock aid carrying the model ID is attached, because setValueAt reads the
                // first stock aid of each order.
                StockAid previousAid = new StockAid();
                previousAid.setModelID(new HearingAidModelID(model.getModelId()));

                Collection stockAids = new ArrayList();
                stockAids.add(previousAid);

                newOrder.setStockAids(stockAids);
                stockAidOrders.add(newOrder);
            }
        }

        fireTableDataChanged();
        // This also reaches this model's own listener, which rebuilds the rows to include the new
        // order.
        changeSupport.firePropertyChange(stockAidOrderProperty, null, stockAidOrders);
    }

    /**
     * Only the receiving column is handled, and a null value changes nothing. For example, with 10
     * ordered, 4 received before the edit and 6 remaining: typing 3 gives received 7 and remaining
     * 3. Typing 8 exceeds 10, so receiving is set to the remaining 6, received becomes 10, and the
     * order is cleared.
     */
    public void setValueAt(Object value, int row, int column) {

        StockAidOrder aidOrder = getOrderAt(row);
        if (aidOrder == null) {
            return;
        }
        StockAid previousAid = (StockAid) aidOrder.getStockAids().toArray()[0];


        // The baseline comes from construction, or from the first edit for orders added later.
        Long baseline = (Long) receivedBeforeEdit.get(aidOrder.getStockAidOrderId());
        if (baseline == null) {
            baseline = aidOrder.getQuantityReceived();
            receivedBeforeEdit.put(aidOrder.getStockAidOrderId(), baseline);
        }
        long receivedBefore = baseline.longValue();


        if (value != null) {
            switch (column) {
                case quantityReceivingColumn:
                    // The editor supplies an Integer, but the map stores Long values.
                    if ((((Integer) value).intValue() + receivedBefore) > aidOrder.getQuantity()) {
                        receivingByOrderId.put(aidOrder.getStockAidOrderId(), Long.valueOf(aidOrder.getQuantity() - receivedBefore));
                        aidOrder.setQuantityReceived(receivedBefore + (Long) receivingByOrderId.get(aidOrder.getStockAidOrderId()));
                    } else {
                        receivingByOrderId.put(aidOrder.getStockAidOrderId(), Long.valueOf(((Integer) value).intValue()));
                        aidOrder.setQuantityReceived(receivedBefore + (Long) receivingByOrderId.get(aidOrder.getStockAidOrderId()));
                    }
                    aidOrder.setQuantityRemaining(aidOrder.getQuantity() - ((receivedBefore + (Long) receivingByOrderId.get(aidOrder.getStockAidOrderId()))));
                    // The order counts as cleared once nothing remains.
                    aidOrder.setCleared((aidOrder.getQuantityRemaining() <= 0));

                    break;

            }

            fireTableDataChanged();
            changeSupport.firePropertyChange(stockAidOrderProperty, null, stockAidOrders);
        }
    }

    /**
     * Rebuilds the visible rows from the stock aid orders.
     */
    public void refreshRows() {
        if (!stockAidOrders.isEmpty()) {
            visibleRows = stockAidOrders.toArray();
        } else {
            visibleRows = null;
        }

        fireTableDataChanged();
    }

    public void propertyChange(PropertyChangeEvent event) {
        refreshRows();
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

        int dataType = 1004;

        switch (column) {
            case quantityOrderedColumn:
                dataType = 1003;
                break;

            case quantityReceivedColumn:
                dataType = 1034;
                break;

            case quantityRemainingColumn:
                dataType = 1034;
                break;

            case quantityReceivingColumn:

                dataType = 1034;
                break;
        }

        return dataType;
    }

    /**
     * Returns the emphasis information for a cell. Some cell types are
     * intrinsically emphasized, for example, monetary values.
     *
     * @param row    the row index of the cell in the table.
     * @param column the column index of the cell in the table.
     * @return true if the cell should be emphasized in relation to other cells of
     *         the same type; false otherwise.
     * @see TypedTableModel has more documentation.
     */
    public boolean isEmphasized(int row, int column) {

        boolean emphasized = false;

        return emphasized;
    }


    /**
     * Returns the field length information for a cell.
     *
     * @param row    the row index of the cell in the table.
     * @param column the column index of the cell in the table.
     * @return the maximum number of characters allowed in the cell, or zero if
     *         there is no limit.
     * @see TypedTableModel has more documentation.
     */
    public int getDataLength(int row, int column) {
        return 0;
    }

    /**
     * Returns the valid input character information for a cell.
     *
     * @param row    the row index of the cell in the table.
     * @param column the column index of the cell in the table.
     * @return the valid input characters for the cell, null if all characters are
     *         valid.
     * @see TypedTableModel has more documentation.
     */
    public String getValidChars(int row, int column) {
        return null;
    }

    /**
     * Returns the number of clicks to edit.
     *
     * @return Number of clicks to edit.
     * @see TypedTableModel has more documentation.
     */
    public int getClickCountToEdit() {
        return 1;
    }


    public Object[] getRows() {
        return visibleRows;
    }

    public void removeOrdersAt(int[] rowsToDelete) {

        for (int i = 0; i < rowsToDelete.length; i++) {

            if (visibleRows != null && rowsToDelete[i] < visibleRows.length) {

                Object removeRow = visibleRows[rowsToDelete[i]];
                stockAidOrders.remove(removeRow);
            }
        }

        fireOrderChanged();
        changeSupport.firePropertyChange(stockAidOrderProperty, null, stockAidOrders);
    }
}
