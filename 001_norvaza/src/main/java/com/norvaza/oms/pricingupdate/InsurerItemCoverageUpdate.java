package com.norvaza.oms.pricingupdate;

import java.math.BigDecimal;

/**
 * An insurer item coverage update, as held by the client and exchanged with the OMS server.
 */
public class InsurerItemCoverageUpdate extends PricingUpdateItem {

    private static final long serialVersionUID = 1L;

    private long insurerId;
    private String newCatalogNo;
    private BigDecimal newClientPrice;
    private String oldCatalogNo;
    private BigDecimal oldClientPrice;

    public long getInsurerId() {
        return insurerId;
    }

    public String getNewCatalogNo() {
        return newCatalogNo;
    }

    public BigDecimal getNewClientPrice() {
        return newClientPrice;
    }

    public String getOldCatalogNo() {
        return oldCatalogNo;
    }

    public BigDecimal getOldClientPrice() {
        return oldClientPrice;
    }
}
