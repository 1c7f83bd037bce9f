package com.norvaza.oms.gui.reporting.adapter;

import java.math.BigDecimal;
import java.util.Date;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.order.ClientOrder;

/**
 * The "Order" row of an invoice report: the order's number, dates and location, and its totals as
 * the settings' taxes compute them.
 */
public class Order {

    private final Long invoiceNumber;
    private final Date orderDate;
    private final Date deliveryDate;
    private final String location;
    private final String notes;
    private final BigDecimal subtotal;
    private final BigDecimal discountTotal;
    private final BigDecimal taxTotal;
    private final BigDecimal total;
    private final BigDecimal insurerCoverage;
    private final BigDecimal clientPayable;
    private final BigDecimal clientPayments;
    private final BigDecimal clientBalance;

    public Order(ClientOrder order, Trip trip, GlobalSettings settings) {
        this.invoiceNumber = order.getInvoiceNumber();
        this.orderDate = order.getOrderDate();
        this.deliveryDate = order.getDeliveryDate();
        this.location = trip != null ? trip.getDescription() : null;
        this.notes = order.getNotes();
        this.subtotal = order.calculateSubtotal();
        this.discountTotal = order.calculateDiscountTotal();
        this.taxTotal = order.calculateTaxTotal(settings);
        this.total = order.calculateTotal(settings);
        this.insurerCoverage = order.calculateTotalInsurerCoverage();
        this.clientPayable = order.calculateClientPayable(settings);
        this.clientPayments = order.calculateClientPayments();
        this.clientBalance = order.calculateClientBalance(settings);
    }

    public Long getInvoiceNumber() {
        return invoiceNumber;
    }

    public Date getOrderDate() {
        return orderDate;
    }

    public Date getDeliveryDate() {
        return deliveryDate;
    }

    public String getLocation() {
        return location;
    }

    public String getNotes() {
        return notes;
    }

    public BigDecimal getSubtotal() {
        return subtotal;
    }

    public BigDecimal getDiscountTotal() {
        return discountTotal;
    }

    public BigDecimal getTaxTotal() {
        return taxTotal;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public BigDecimal getInsurerCoverage() {
        return insurerCoverage;
    }

    public BigDecimal getClientPayable() {
        return clientPayable;
    }

    public BigDecimal getClientPayments() {
        return clientPayments;
    }

    public BigDecimal getClientBalance() {
        return clientBalance;
    }
}
