package com.norvaza.oms.common.product;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A saleable trip pricing, as held by the client and exchanged with the OMS server.
 */
public class SaleableTripPricing implements Serializable {

    private static final long serialVersionUID = 1L;

    private BigDecimal clientPrice;
    private String clientTaxCode;
    private long tripId;

    public BigDecimal getClientPrice() {
        return clientPrice;
    }

    public String getClientTaxCode() {
        return clientTaxCode;
    }

    public long getTripId() {
        return tripId;
    }

    public void setClientPrice(BigDecimal clientPrice) {
        this.clientPrice = clientPrice;
    }
}
