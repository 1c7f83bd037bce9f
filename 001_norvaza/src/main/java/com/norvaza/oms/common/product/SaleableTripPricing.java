package com.norvaza.oms.common.product;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The price and tax code a trip (location) sells an item at, in place of the item's own.
 */
public class SaleableTripPricing implements Comparable<SaleableTripPricing>, Serializable {

    private static final long serialVersionUID = 1L;

    private long itemId;
    private long tripId;
    private BigDecimal clientPrice;
    private Character clientTaxCode;

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public long getTripId() {
        return tripId;
    }

    public void setTripId(long tripId) {
        this.tripId = tripId;
    }

    public BigDecimal getClientPrice() {
        return clientPrice;
    }

    public void setClientPrice(BigDecimal clientPrice) {
        this.clientPrice = clientPrice;
    }

    /**
     * @return the trip's tax code for the item, or null when it uses the item's own
     */
    public Character getClientTaxCode() {
        return clientTaxCode;
    }

    public void setClientTaxCode(char clientTaxCode) {
        this.clientTaxCode = Character.valueOf(clientTaxCode);
    }

    /** Orders a saleable's location prices by location id. */
    public int compareTo(SaleableTripPricing other) {
        return Long.compare(tripId, other.tripId);
    }
}
