/*
 * Models a stock order as a collection of StockAidOrder lines plus its dates, trips, notes and
 * cleared flag. getItemsOrdered and getItemsReceived total the lines' quantities, compareTo sorts
 * orders by date then id, and notifyObservers tells registered PropertyChangeListeners that the
 * order changed. A listener has to be added through addPropertyChangeListener before
 * notifyObservers has any effect.
 */
package com.norvaza.oms.common.order;

import com.norvaza.oms.common.GlobalSettings;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Collection;
import java.util.Date;

/**
 * An order of hearing aids for stock from a manufacturer: the aids ordered by model, the trip
 * (location) they are for and billed to, and when it was ordered and received.
 */
public class StockOrder implements Serializable, Comparable<StockOrder> {

    private static final long serialVersionUID = 1L;

    /**
     * Transient and created lazily: it stays null until the first listener is added and is dropped
     * on serialization, so a deserialized order starts with no listeners.
     */
    private transient PropertyChangeSupport propertyChangeSupport;

    private String accountingId;
    /**
     * A Long, unlike tripId, so the billing trip can be left unset as null.
     */
    private Long billingTrip;
    private String notes;
    private Date orderDate;
    private long orderId;
    private Date receivedDate;
    private Collection<StockAidOrder> stockAidOrders;
    private long tripId;
    private boolean cleared;

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        // Creating the support here rather than in a constructor also covers orders rebuilt by
        // deserialization, where the transient field comes back null.
        if (propertyChangeSupport == null) {
            propertyChangeSupport = new PropertyChangeSupport(this);
        }
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public String getAccountingId() {
        return accountingId;
    }

    public Long getBillingTrip() {
        return billingTrip;
    }

    /**
     * @return how many aids the order asks for, over all its models
     */
    public long getItemsOrdered(GlobalSettings settings) {
        // A null line collection counts as zero; lines of 2 and 3 aids give 5.
        long count = 0;
        if (stockAidOrders != null) {
            for (StockAidOrder order : stockAidOrders) {
                count += order.getQuantity();
            }
        }
        return count;
    }

    /**
     * @return how many of the aids ordered came in
     */
    public long getItemsReceived(GlobalSettings settings) {
        // Lines of 2 and 3 aids with 2 and 1 received report 3.
        long count = 0;
        if (stockAidOrders != null) {
            for (StockAidOrder order : stockAidOrders) {
                count += order.getQuantityReceived();
            }
        }
        return count;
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
        // With no listener ever added this does nothing. The old value is null and the new value
        // is this order, so the event fires and listeners read the changed order from getNewValue.
        if (propertyChangeSupport != null) {
            propertyChangeSupport.firePropertyChange("stockOrder", null, this);
        }
    }

    public void setBillingTrip(Long billingTrip) {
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

    public void setReceivedDate(Date receivedDate) {
        this.receivedDate = receivedDate;
    }

    /** Orders come in the order they were placed: by order date, then by order number. */
    @Override
    public int compareTo(StockOrder other) {
        // When either date is null, Boolean.compare on having a date puts an undated order before
        // a dated one and treats two undated orders as equal, which leaves them to the id.
        int byDate = orderDate == null || other.orderDate == null ? Boolean.compare(orderDate != null, other.orderDate != null)
                : orderDate.compareTo(other.orderDate);
        // Ties go to the order id, so two orders on the same date with ids 7 and 9 sort 7 first.
        return byDate != 0 ? byDate : Long.compare(orderId, other.orderId);
    }
}
