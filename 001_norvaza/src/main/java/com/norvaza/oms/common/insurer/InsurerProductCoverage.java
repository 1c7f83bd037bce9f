package com.norvaza.oms.common.insurer;

import java.math.BigDecimal;

/**
 * An insurer product coverage, as held by the client and exchanged with the OMS server.
 */
public class InsurerProductCoverage extends InsurerSaleableCoverage {

    private static final long serialVersionUID = 1L;

    private BigDecimal vendorPrice;

    public BigDecimal getVendorPrice() {
        return vendorPrice;
    }

    public void setVendorPrice(BigDecimal vendorPrice) {
        this.vendorPrice = vendorPrice;
    }
}
