package com.norvaza.oms.common.insurer;

import java.math.BigDecimal;

/**
 * A insurer hearing aid model coverage, as held by the client and exchanged with the OMS server.
 */
public class InsurerHearingAidModelCoverage extends InsurerSaleableCoverage {

    private static final long serialVersionUID = 1L;

    private long modelId;
    private long pricingCategoryId;
    private BigDecimal vendorPrice;

    public long getModelId() {
        return modelId;
    }

    public long getPricingCategoryId() {
        return pricingCategoryId;
    }

    public BigDecimal getVendorPrice() {
        return vendorPrice;
    }

    public void setVendorPrice(BigDecimal vendorPrice) {
        this.vendorPrice = vendorPrice;
    }
}
