package com.norvaza.oms.gui.reporting.adapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.accounting.Credit;
import com.norvaza.oms.common.accounting.CreditLine;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.order.AidOrder;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.RepairOrder;
import com.norvaza.oms.common.order.SaleableSale;
import com.norvaza.oms.common.returns.ReturnOrder;

/**
 * Makes the item lines of invoice, return, credit and vendor reports: the order's aids first,
 * then its other products and services; a return's returned aids, repairs and other items; a
 * credit's lines; and the aids or repairs a vendor credits or bills. A region can name a subclass in the ORDER_SUMMARY_FACTORY_CLASS setting to lay the
 * lines out its own way; it is created through the no-argument constructor.
 */
public class OrderSummaryFactory {

    public OrderSummaryFactory() {
    }

    /**
     * @return one line per sale of the order, aids first
     */
    public List<OrderSummary> createOrderSummaries(ClientOrder order, Client client, GlobalSettings settings,
            ResourceBundle labels) {
        List<OrderSummary> summaries = new ArrayList<>();
        if (order.getAidOrders() != null) {
            for (AidOrder aidOrder : order.getAidOrders()) {
                summaries.add(createSummary(aidOrder));
            }
        }
        if (order.getOtherProductsServices() != null) {
            for (SaleableSale sale : order.getOtherProductsServices()) {
                summaries.add(createSummary(sale));
            }
        }
        return summaries;
    }

    /** The line of one sale; its amount is the sale's subtotal, the discount already taken off. */
    protected OrderSummary createSummary(SaleableSale sale) {
        return summaryOf(sale);
    }

    /**
     * @return one line per returned item of the return: aids, then repairs, then other items
     */
    public List<OrderSummary> createReturnOrderSummaries(ReturnOrder returnOrder, Client client, GlobalSettings settings,
            ResourceBundle labels) {
        List<OrderSummary> summaries = new ArrayList<>();
        addAll(summaries, returnOrder.getReturnedAids());
        addAll(summaries, returnOrder.getReturnedRepairs());
        addAll(summaries, returnOrder.getOtherReturnedItems());
        return summaries;
    }

    /**
     * @return one line per returned aid, the aids a manufacturer credits
     */
    public static List<OrderSummary> createVendorCreditOrderSummaries(ReturnOrder returnOrder, Client client,
            GlobalSettings settings, ResourceBundle labels) {
        List<OrderSummary> summaries = new ArrayList<>();
        addAll(summaries, returnOrder.getReturnedAids());
        return summaries;
    }

    /**
     * @return one line per repair of the order, the repairs a manufacturer bills
     */
    public static List<OrderSummary> createVendorRepairOrderSummaries(ClientOrder order, Client client,
            GlobalSettings settings, ResourceBundle labels) {
        List<OrderSummary> summaries = new ArrayList<>();
        if (order.getAidOrders() != null) {
            for (AidOrder aidOrder : order.getAidOrders()) {
                if (aidOrder instanceof RepairOrder) {
                    summaries.add(summaryOf(aidOrder));
                }
            }
        }
        return summaries;
    }

    /**
     * @return one line per credit line: its memo, quantity one and amount
     */
    public static List<OrderSummary> createCreditSummaries(Credit credit, Client client, GlobalSettings settings,
            ResourceBundle labels) {
        List<OrderSummary> summaries = new ArrayList<>();
        if (credit.getCreditLines() != null) {
            for (CreditLine line : credit.getCreditLines()) {
                summaries.add(new OrderSummary(line.getCreditLineMemo(), 1, line.getCreditLineAmount(),
                        BigDecimal.ZERO, line.getCreditLineAmount()));
            }
        }
        return summaries;
    }

    private static void addAll(List<OrderSummary> summaries, List<? extends SaleableSale> sales) {
        if (sales != null) {
            for (SaleableSale sale : sales) {
                summaries.add(summaryOf(sale));
            }
        }
    }

    private static OrderSummary summaryOf(SaleableSale sale) {
        return new OrderSummary(sale.getDescription(), sale.getQuantity(), sale.getPrice(), sale.getLineDiscount(),
                sale.calculateSubtotal());
    }
}
