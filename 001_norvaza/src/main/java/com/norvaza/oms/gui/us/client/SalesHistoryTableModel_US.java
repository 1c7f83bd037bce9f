/*
 * US sales history table model over the inherited sorted transactions, changing only columns 3 and
 * 7. Column 3 describes US payments and refunds through their own getDescription. Column 7 shows a
 * line open balance when those are on; otherwise it holds the order itself for an order and a
 * third-party amount for anything else. Column 7 is editable only for orders while open balances
 * are hidden, and setValueAt stores nothing. It also holds a client and a property change listener
 * for callers.
 */
package com.norvaza.oms.gui.us.client;

import com.norvaza.oms.common.accounting.ClientARTransaction;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.us.accounting.ClientPayment_US;
import com.norvaza.oms.common.us.accounting.ClientRefund_US;
import com.norvaza.oms.common.us.order.ClientOrder_US;
import com.norvaza.oms.gui.client.SalesHistoryTableModel;

import java.beans.PropertyChangeListener;
import java.util.ResourceBundle;

public class SalesHistoryTableModel_US extends SalesHistoryTableModel {

    protected Client client;
    protected PropertyChangeListener propertyChangeListener;

    public SalesHistoryTableModel_US(ResourceBundle guiLabels) {
        super(guiLabels);
    }

    public Object getValueAt(int row, int column) {

        Object value = null;
        if (transactions != null) {

            // row indexes the sorted array, so row numbers follow the table's displayed order.
            ClientARTransaction transaction = sortedTransactions[row];

            switch (column) {

                case 3:

                    // Types 3 and 4 are cast to the US payment and refund classes, so a
                    // transaction whose type code does not match its class throws
                    // ClassCastException here.
                    switch (transaction.getTransactionType()) {

                        case 3:
                            ClientPayment_US payment = (ClientPayment_US) transaction;
                            value = payment.getDescription(settings);
                            break;
                        case 4:
                            ClientRefund_US refund = (ClientRefund_US) transaction;
                            value = refund.getDescription(settings);
                            break;
                        default:
                            value = super.getValueAt(row, column);
                    }

                    break;

                case 7:
                    // When open balances are shown the cell holds the line balance; otherwise a
                    // ClientOrder_US cell holds the order itself and any other transaction its
                    // third-party amount.
                    if (showOpenBalance) {
                        value = calculateLineBalance(transaction, 7);
                    } else {
                        value = (transaction instanceof ClientOrder_US) ? (ClientOrder_US) transaction : calculateThirdPartyAmount(transaction);
                    }
                    break;
                default:
                    value = super.getValueAt(row, column);
            }
        }

        return value;
    }

    public int getCellDataType(int row, int column) {

        int dataType = 0;

        boolean isOrder = sortedTransactions[row] instanceof ClientOrder;

        switch (column) {

            case 7:
                // Column 7's type follows the same split as its value: one code for open balances,
                // another for orders, and the superclass code for other transactions.
                dataType = (showOpenBalance ? 1030 : (isOrder ? 1167 : super.getCellDataType(row, column)));
                break;

            default:
                dataType = super.getCellDataType(row, column);
        }

        return dataType;
    }

    /**
     * Edited values are not stored; any value set here is dropped.
     */
    public void setValueAt(Object value, int row, int column) {

    }

    public boolean isCellEditable(int row, int column) {

        boolean editable = false;

        boolean isOrder = sortedTransactions[row] instanceof ClientOrder;

        switch (column) {
            case 7:
                // In column 7 only orders are editable, and only while open balances are hidden;
                // other transactions defer to the superclass.
                editable = (showOpenBalance ? false : (isOrder ? true : super.isCellEditable(row, column)));
                break;
            default:
                super.isCellEditable(row, column);
        }

        return editable;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    public Client getClient() {
        return client;
    }

    public void setPropertyChangeListener(PropertyChangeListener propertyChangeListener) {
        this.propertyChangeListener = propertyChangeListener;
    }

    public PropertyChangeListener getPropertyChangeListener() {
        return propertyChangeListener;
    }

}
