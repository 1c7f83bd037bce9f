/*
 * Presents a client order's aid orders as a read-only table with five columns: manufacturer,
 * model, side, manufacturer price and client price. It listens to the client order and calls
 * refresh on every property change. refresh re-reads the aid orders and copies them into an array,
 * and getValueAt and removeAidOrders index that array by row. Manufacturer and model names come
 * from the global settings, found by each aid order's model id.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.order.AidOrder;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.gui.OMSClient;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.NumberFormat;
import java.util.Collection;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class AidOrderTableModel extends DefaultTableModel implements PropertyChangeListener {
    private Vector columnNames;
    private NumberFormat currencyFormat;
    private ClientOrder clientOrder;
    private Collection aidOrders;
    private Object[] aidOrderArray;
    private ResourceBundle messages;

    public AidOrderTableModel(ResourceBundle messages, ClientOrder clientOrder) {
        this.messages = messages;
        this.clientOrder = clientOrder;

        // Column labels come from the bundle; setDataVector with null data installs them with no
        // rows, since rows are served by the overrides below.
        this.columnNames = new Vector();
        this.columnNames.add(this.messages.getString("MANUFACTURER_COLUMN_LABEL"));
        this.columnNames.add(this.messages.getString("MODEL_COLUMN_LABEL"));
        this.columnNames.add(this.messages.getString("SIDE_COLUMN_LABEL"));
        this.columnNames.add(this.messages.getString("MANUFACTURER_PRICE_COLUMN_LABEL"));
        this.columnNames.add(this.messages.getString("CLIENT_PRICE_COLUMN_LABEL"));
        setDataVector((Object[][]) null, this.columnNames.toArray());

        this.currencyFormat = NumberFormat.getCurrencyInstance();
        this.aidOrders = this.clientOrder.getAidOrders();
        refresh();

        // Registered only after the first refresh, so later order changes reach propertyChange.
        this.clientOrder.addPropertyChangeListener(this);
    }

    /**
     * A null collection leaves the previous array in place and fires no event; getRowCount still
     * reports 0 because it tests aidOrders, not the array.
     */
    public void refresh()
    {
        this.aidOrders = this.clientOrder.getAidOrders();

        if (this.aidOrders != null) {
            this.aidOrderArray = this.clientOrder.getAidOrders().toArray();
            fireTableDataChanged();
        }
    }

    @Override
    public int getRowCount() {
        return this.aidOrders != null ? this.aidOrders.size() : 0;
    }

    @Override
    public Object getValueAt(int row, int column)
    {
        String value = null;

        if (this.aidOrders != null) {
            AidOrder aidOrder = (AidOrder) this.aidOrderArray[row];

            HearingAidModel model = OMSClient.getGlobalSettings().getModel(aidOrder.getModelId().getModelId());

            switch (column) {
                case 0:
                    value = model.getManufacturer().getName();
                    break;
                case 1:
                    // A stored description takes precedence over the model's catalogue name.
                    value = aidOrder.getAidDescription() != null ? aidOrder.getAidDescription() : model.getName();

                    break;
                case 2:
                    // Side 0 is shown as left and every other value as right, e.g. side 1 gives
                    // RIGHT_LABEL.
                    value = aidOrder.getSide() == 0L ? this.messages.getString("LEFT_LABEL") : this.messages.getString("RIGHT_LABEL");

                    break;
                case 3:
                    // Formatted with the default locale's currency instance created in the
                    // constructor.
                    value = this.currencyFormat.format(aidOrder.getVendorPrice());
                    break;
                case 4:
                    value = this.currencyFormat.format(aidOrder.getClientPrice());
                    break;
                // A column outside 0 to 4 gives N/A; when aidOrders is null, null is returned for
                // every cell.
                default:
                    value = "N/A";
            }

        }

        return value;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    /**
     * Rows index the array taken at the last refresh, which the loop does not change, so removing
     * one order does not shift later indices; e.g. rows {0, 2} remove the first and third entries.
     * The table itself changes only when a later property change triggers refresh.
     */
    public void removeAidOrders(int[] rows) {
        for (int i = 0; i < rows.length; i++) {
            AidOrder aidOrder = (AidOrder) this.aidOrderArray[rows[i]];
            this.aidOrders.remove(aidOrder);
        }

        this.clientOrder.notifyObservers();
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        refresh();
    }
}
