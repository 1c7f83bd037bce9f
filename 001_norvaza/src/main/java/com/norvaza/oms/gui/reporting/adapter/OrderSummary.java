package com.norvaza.oms.gui.reporting.adapter;

import java.math.BigDecimal;

/**
 * One line of an invoice report's item list: what was sold, how many, at what unit price, the
 * discount and the line's amount after the discount.
 */
public class OrderSummary {

    private final String description;
    private final long quantity;
    private final BigDecimal price;
    private final BigDecimal discount;
    private final BigDecimal amount;

    public OrderSummary(String description, long quantity, BigDecimal price, BigDecimal discount, BigDecimal amount) {
        this.description = description;
        this.quantity = quantity;
        this.price = price;
        this.discount = discount;
        this.amount = amount;
    }

    public String getDescription() {
        return description;
    }

    public long getQuantity() {
        return quantity;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public BigDecimal getDiscount() {
        return discount;
    }

    public BigDecimal getAmount() {
        return amount;
    }
}
