package com.norvaza.oms.common.order;

import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.Collection;
import java.util.Date;

/**
 * A stock order, as held by the client and exchanged with the OMS server.
 */
public class StockOrder implements Serializable {

    private static final long serialVersionUID = 1L;

    private long accountingId;
    private long billingTrip;
    private String notes;
    private Date orderDate;
    private long orderId;
    private Date receivedDate;
    private Collection<StockAidOrder> stockAidOrders;
    private long tripId;
    private boolean cleared;

    public void addPropertyChangeListener(PropertyChangeListener arg0) {
        // MORDER-TODO
    }

    public long getAccountingId() {
        return accountingId;
    }

    public long getBillingTrip() {
        return billingTrip;
    }

    public String getNotes() {
        return notes;
    }

    public Date getOrderDate() {
        return orderDate;
    }

    public long getOrderId() {
        return orderId;
    }

    public Date getReceivedDate() {
        return receivedDate;
    }

    public Collection<StockAidOrder> getStockAidOrders() {
        return stockAidOrders;
    }

    public long getTripId() {
        return tripId;
    }

    public boolean isCleared() {
        return cleared;
    }

    public void notifyObservers() {
        // MORDER-TODO
    }

    public void setBillingTrip(long billingTrip) {
        this.billingTrip = billingTrip;
    }

    public void setCleared(boolean cleared) {
        this.cleared = cleared;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setOrderDate(Date orderDate) {
        this.orderDate = orderDate;
    }

    public void setStockAidOrders(Collection<StockAidOrder> stockAidOrders) {
        this.stockAidOrders = stockAidOrders;
    }

    public void setTripId(long tripId) {
        this.tripId = tripId;
    }
}
