/*
 * A table model showing payment methods in four columns: the method itself, the descriptions of
 * its deposit and refund accounts looked up in the global settings, and an integrated flag that is
 * true when the method has a gateway payment method name. Items arrive through onItemsLoaded,
 * which stores them and calls refresh; cells are read from the inherited itemArray. Only the
 * integrated cell can be edited, and only when the model was built editable and the method's item
 * id is neither 0 nor 1. Ticking that cell sets the gateway name to the method's upper-cased
 * description, and unticking clears it.
 */
package com.norvaza.oms.gui.admin.payment;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.accounting.PaymentMethod;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.AbstractItemTableModel;

import java.util.Collection;
import java.util.ResourceBundle;
import java.util.Vector;

public class PaymentMethodTableModel extends AbstractItemTableModel {
    /**
     * Column indexes that getValueAt, setValueAt and isCellEditable switch on;
     * PaymentColumnVisibilityListener uses COLUMN_INTEGRATED as well.
     */
    public static final int COLUMN_METHOD = 0, COLUMN_DEPOSIT_ACCOUNT = 1, COLUMN_REFUND_ACCOUNT = 2, COLUMN_INTEGRATED = 3;
    /**
     * Widths in column order: 300 for the method, 200 for each account, 50 for the check box.
     */
    private static final int[] COLUMN_WIDTHS = new int[]{300, 200, 200, 50};

    private Vector columnLabels;
    private Collection paymentMethods;
    /**
     * Taken once when the model is built and used for the account lookups.
     */
    private GlobalSettings settings = OMSClient.getGlobalSettings();
    private boolean editable;

    public PaymentMethodTableModel(java.util.ResourceBundle guiLabels, boolean editable) {
        super(guiLabels);
        this.editable = editable;
    }

    protected void initColumns(java.util.ResourceBundle guiLabels) {
        columnLabels = new Vector();
        columnLabels.add(guiLabels.getString("PAYMENT_METHOD_COLUMN_LABEL"));
        columnLabels.add(guiLabels.getString("DEPOSIT_ACCOUNT_COLUMN_LABEL"));
        columnLabels.add(guiLabels.getString("REFUND_ACCOUNT_COLUMN_LABEL"));
        // The integrated column's header text depends on whether the payment service is EMV.
        columnLabels.add(guiLabels.getString((OMSClient.getGlobalSettings().isPaymentServiceEMV()) ? "INTEGRATED_PAYMENTS_INSERT_COLUMN_LABEL" : "INTEGRATED_PAYMENTS_COLUMN_LABEL"));

        // Sets only the headers; row values come from itemArray through getValueAt.
        setDataVector((Object[][]) null, columnLabels.toArray());
    }

    public Object getValueAt(int row, int column) {
        Object value = null;

        // Every cell reads as null while no items are loaded.
        if (itemArray != null) {
            PaymentMethod method = (PaymentMethod) itemArray[row];

            switch (column) {
                case COLUMN_METHOD:
                    value = method;
                    break;
                case COLUMN_DEPOSIT_ACCOUNT:
                    value = settings.getOtherAccount(method.getDepositAccountId()).getDescription();
                    break;
                case COLUMN_REFUND_ACCOUNT:
                    value = settings.getOtherAccount(method.getRefundAccountId()).getDescription();
                    break;
                case COLUMN_INTEGRATED:
                    // True whenever a gateway name is set, whatever it is.
                    value = (!(method.getGatewayPaymentMethodName() == null));
                    break;
            }
        }

        return value;
    }

    /**
     * Only the method and integrated columns report their own type codes; every other column
     * reports 0.
     */
    public int getCellDataType(int row, int column) {
        int dataType = 0;

        switch (column) {
            case COLUMN_METHOD:
                dataType = 1008;
                break;
            case COLUMN_INTEGRATED:
                dataType = 1006;
                break;
        }

        return dataType;
    }

    public int[] getColumnWidths() {
        return COLUMN_WIDTHS;
    }

    /**
     * Returns the collection last passed to onItemsLoaded, or null before the first load.
     */
    public Collection fetchItems() {
        return paymentMethods;
    }

    public void onItemsLoaded(Collection items) {
        this.paymentMethods = items;
        refresh();
    }

    public void setValueAt(Object value, int row, int column) {
        Object item = itemArray[row];

        // A null value leaves the method unchanged.
        if (value != null) {
            PaymentMethod method = (PaymentMethod) item;

            switch (column) {
                case COLUMN_INTEGRATED:
                    // For example, ticking a method described as "Visa" stores "VISA", and
                    // unticking stores null, which getValueAt then reads back as false.
                    method.setGatewayPaymentMethodName((((Boolean) value).booleanValue()) ? method.getDescription().toUpperCase() : null);
                    refresh();
                    break;
            }
        }
    }

    /**
     * A single click toggles the check box.
     */
    public int getClickCountToEdit() {
        return 1;
    }

    public boolean isCellEditable(int row, int column) {
        PaymentMethod method = (PaymentMethod) itemArray[row];

        // Methods with item id 0 or 1 can never be edited here, whatever the editable flag says.
        return editable && ((column == COLUMN_INTEGRATED) && !(method.getItemId() == 0 || method.getItemId() == 1));
    }
}
