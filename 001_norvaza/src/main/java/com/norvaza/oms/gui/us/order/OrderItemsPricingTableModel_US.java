/*
 * Table model for pricing US order items, adding three rules to the base model. Rows whose item
 * has a public insurer id are read-only except in column 0. The row right after the items is a tax
 * row: when the order has taxes, its column 0 can be edited to choose a Tax, which sets the
 * order's tax id. Column-0 data types set apart PQRS-eligible services, public-insurer product
 * rows, plain rows, and new versus existing tax rows, and the cost-allocation panel reads them to
 * decide on the PQRS menu.
 */
package com.norvaza.oms.gui.us.order;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.Tax;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.SaleableSale;
import com.norvaza.oms.common.product.Saleable;
import com.norvaza.oms.common.returns.ReturnOrder;
import com.norvaza.oms.common.us.GlobalSettings_US;
import com.norvaza.oms.common.us.order.ClientOrder_US;
import com.norvaza.oms.gui.order.OrderItemsPricingTableModel;

import java.util.ResourceBundle;

@SuppressWarnings("serial")
public class OrderItemsPricingTableModel_US extends OrderItemsPricingTableModel {
    protected ClientOrder_US usOrder;
    protected Client client;

    public OrderItemsPricingTableModel_US(ResourceBundle bundle, ClientOrder clientOrder, ReturnOrder returnOrder, Client client,  boolean pricingEditable, boolean editAfterCompletion) {
        super(bundle,(ClientOrder_US) clientOrder, returnOrder, client,  pricingEditable, editAfterCompletion);
        this.usOrder = (ClientOrder_US) clientOrder;
        this.client = client;
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        boolean editable = false;
        // Returns false at once, so the base rules can never re-enable these cells.
        if (row < displayItems.size() && col != 0 && getSaleableSaleAt(row).getPublicInsurerId() != null) {
            return editable;
        }
        // The tax row stays editable until the sale is completed, and after that only when
        // editAfterCompletion is set.
        if (col == 0 && row == displayItems.size() && order.getOrderTaxes(settings).size() > 0) {
            editable = !usOrder.isSaleCompleted() || editAfterCompletion;
        }
        else {
            editable = super.isCellEditable(row, col);
        }

        return editable;
    }

    @Override
    public void setValueAt(Object value, int row, int col) {
        if (row == displayItems.size() && col == 0) {
            // The value must be a Tax, as the tax row's editor supplies it, or the cast throws.
            usOrder.setTaxId(((Tax) value).getTaxId());
            usOrder.notifyObservers();
        }
        else {
            super.setValueAt(value, row, col);
        }
    }

    @Override
    public int getCellDataType(int row, int column) {
        // A type of 0 remains for column-0 rows past the tax row, and for the tax row when the
        // order has no taxes.
        int type = 0;
        if (column != 0) {
            type = super.getCellDataType(row, column);
        }
        else {
            if (row < displayItems.size()) {
                // For an item row, column 0 holds the SaleableSale itself, as returned by the base
                // getValueAt.
                Saleable saleable = ((SaleableSale) getValueAt(row, column)).getSaleable();
                if (saleable.getItemType() == 2 && OMSUtil.isClientPQRSEligible(client)
                        && ((GlobalSettings_US) settings).isCPTCodeNameOnFile(saleable.getCatalogNo())) {
                    type = 1061;
                }
                else if ((saleable.getItemType() == 3 || saleable.getItemType() == 4)
                        && getSaleableSaleAt(row).getPublicInsurerId() != null) {
                    type = 1149;
                }
                else {
                    type = 1014;
                }
            }
            else if (row == displayItems.size()) {
                if (order.getOrderTaxes(settings).size() > 0) {
                    if (usOrder.getOrderId() == 0) {
                        // The tax row's type differs between a new order (id 0) and a saved one.
                        type = 1053;
                    }
                    else {
                        type = 1029;
                    }
                }
            }
        }
        return type;
    }

    @Override
    public Object getValueAt(int row, int column) {
        Object value = null;
        if (row < displayItems.size()) {
            value = super.getValueAt(row, column);
        }
        else if (row == displayItems.size() + order.getOrderTaxes(settings).size()) {
            value = super.getValueAt(row, column);
        }
        else {
            Tax tax = settings.getTax(usOrder.getTaxId());
            switch (column) {
                case 0:
                    value = tax.getName();
                    break;
                case 4:
                    if (returnOrder != null) {
                        // With a return order, column 4 shows the order's tax total minus the
                        // return's total for this tax, passed through preciseCurrencyValue.
                        // Columns other than 0 and 4 stay null.
                        value = OMSUtil.preciseCurrencyValue(usOrder.calculateTaxTotal(settings).subtract(returnOrder.calculateTaxTotal(settings, tax)));
                    }
                    else {
                        value = usOrder.calculateTaxTotal(settings);
                    }
                    break;
            }
        }
        return value;
    }
}
