package com.norvaza.oms.gui.reporting.adapter;

import java.math.BigDecimal;
import java.util.Date;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.accounting.Credit;
import com.norvaza.oms.common.accounting.PaymentRefundApplication;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.returns.ReturnOrder;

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

    /**
     * The "Order" row of a return: dated by the return, with the return's totals. The client's
     * share is the credit the return gives the client, the payments are the refunds paid out and
     * the balance is the credit still open.
     */
    public Order(ReturnOrder returnOrder, Trip trip, GlobalSettings settings) {
        this.invoiceNumber = null;
        this.orderDate = returnOrder.getReturnTime();
        this.deliveryDate = null;
        this.location = trip != null ? trip.getDescription() : null;
        this.notes = null;
        this.discountTotal = returnOrder.calculateDiscountTotal();
        this.taxTotal = returnOrder.calculateTaxTotal(settings);
        this.total = returnOrder.calculateTotal(settings);
        this.subtotal = this.total.subtract(this.taxTotal).add(this.discountTotal);
        this.insurerCoverage = returnOrder.calculateTotalInsurerCredits();
        this.clientPayable = returnOrder.calculateClientCredit(settings);
        this.clientPayments = returnOrder.calculateClientRefunds();
        this.clientBalance = returnOrder.calculateAvailableCredit(settings);
    }

    /**
     * The "Order" row of a credit given to the receiver with the given id: dated by the credit,
     * with its memo as the notes and its amount as the total, all of it the client's. The refunds
     * paid from the credit are its payments and the rest is its balance.
     */
    public Order(Credit credit, Trip trip, long receiverId, GlobalSettings settings) {
        this.invoiceNumber = null;
        this.orderDate = credit.getCreditTime();
        this.deliveryDate = null;
        this.location = trip != null ? trip.getDescription() : null;
        this.notes = credit.getCreditMemo();
        this.subtotal = credit.getCreditAmount();
        this.discountTotal = BigDecimal.ZERO;
        this.taxTotal = BigDecimal.ZERO;
        this.total = credit.getCreditAmount();
        this.insurerCoverage = BigDecimal.ZERO;
        this.clientPayable = credit.getCreditAmount();
        BigDecimal refunded = BigDecimal.ZERO;
        if (credit.getRefundApplications() != null) {
            for (PaymentRefundApplication refund : credit.getRefundApplications()) {
                refunded = refunded.add(refund.getAppliedAmount());
            }
        }
        this.clientPayments = refunded;
        this.clientBalance = credit.getCreditAmount().subtract(refunded);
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
