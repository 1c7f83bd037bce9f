package com.norvaza.oms.common.insurer;

import java.math.BigDecimal;

/**
 * A insurer hearing aid model coverage, as held by the client and exchanged with the OMS server.
 */
public class InsurerHearingAidModelCoverage extends InsurerSaleableCoverage implements Comparable<InsurerHearingAidModelCoverage> {

    private static final long serialVersionUID = 1L;

    private long modelId;
    private long pricingCategoryId;
    private BigDecimal vendorPrice;

    /** Creates an empty coverage (filled in by the server mapping). */
    public InsurerHearingAidModelCoverage() {
    }

    public InsurerHearingAidModelCoverage(InsurerID arg0, long arg1, String arg2, String arg3, BigDecimal arg4, BigDecimal arg5, int arg6, int arg7) {
        // MORDER-CTOR
    }

    public long getModelId() {
        return modelId;
    }

    public long getPricingCategoryId() {
        return pricingCategoryId;
    }

    public BigDecimal getVendorPrice() {
        return vendorPrice;
    }

    public void setPricingCategoryId(long pricingCategoryId) {
        this.pricingCategoryId = pricingCategoryId;
    }

    public void setVendorPrice(BigDecimal vendorPrice) {
        this.vendorPrice = vendorPrice;
    }

    /** Orders by description, ignoring case. */
    public int compareTo(InsurerHearingAidModelCoverage other) {
        String a = getDescription();
        String b = other.getDescription();
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return a.compareToIgnoreCase(b);
    }
}
