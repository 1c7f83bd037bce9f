/*
 * Holds one model's line of a stock order. It adds to the AidOrder fields the quantities received
 * and still to come, the ids that tie it to its order, trip and billing trip, and notes.
 * StockOrder totals getQuantity and getQuantityReceived over these lines, and calculateSubtotal
 * prices the line from the vendor price rather than a client price.
 */
package com.norvaza.oms.common.order;

import java.util.Collection;

/**
 * A stock aid order, as held by the client and exchanged with the OMS server.
 */
public class StockAidOrder extends AidOrder {

    private static final long serialVersionUID = 1L;

    private boolean cleared;

    private String stockAidColor;

    private String stockAidNotes;

    /**
     * Received and remaining are set separately; neither setter works one out from the other or
     * from the ordered quantity.
     */
    private long quantityReceived;
    private long quantityRemaining;
    private long stockAidOrderId;
    /**
     * A raw Collection, so the type of its elements is not checked and callers must cast what they
     * take out.
     */
    private Collection stockAids;
    private long orderBillingTrip;
    private long orderId;
    private String orderNotes;
    private long orderTripId;

    public long getQuantityReceived() {
        return quantityReceived;
    }

    public long getQuantityRemaining() {
        return quantityRemaining;
    }

    public long getStockAidOrderId() {
        return stockAidOrderId;
    }

    public Collection getStockAids() {
        return stockAids;
    }

    public long getOrderBillingTrip() {
        return orderBillingTrip;
    }

    public long getOrderId() {
        return orderId;
    }

    public String getOrderNotes() {
        return orderNotes;
    }

    public long getOrderTripId() {
        return orderTripId;
    }

    public void setOrderBillingTrip(long orderBillingTrip) {
        this.orderBillingTrip = orderBillingTrip;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setOrderNotes(String orderNotes) {
        this.orderNotes = orderNotes;
    }

    public void setOrderTripId(long orderTripId) {
        this.orderTripId = orderTripId;
    }

    public void setQuantityReceived(long quantityReceived) {
        this.quantityReceived = quantityReceived;
    }

    public void setStockAids(Collection stockAids) {
        this.stockAids = stockAids;
    }

    public void setStockAidNotes(String stockAidNotes) {
        this.stockAidNotes = stockAidNotes;
    }

    public void setStockAidColor(String stockAidColor) {
        this.stockAidColor = stockAidColor;
    }

    public void setQuantityRemaining(long quantityRemaining) {
        this.quantityRemaining = quantityRemaining;
    }

    public void setCleared(boolean cleared) {
        this.cleared = cleared;
    }

    /** Stock is bought, not sold: a line comes to its vendor price times the quantity. */
    @Override
    public java.math.BigDecimal calculateSubtotal() {
        // A missing vendor price gives zero instead of a NullPointerException. Multiplying by a
        // scale-0 quantity keeps the price's scale, so 250.00 times 3 gives 750.00.
        return getVendorPrice() == null ? java.math.BigDecimal.ZERO : getVendorPrice().multiply(java.math.BigDecimal.valueOf(getQuantity()));
    }
}
