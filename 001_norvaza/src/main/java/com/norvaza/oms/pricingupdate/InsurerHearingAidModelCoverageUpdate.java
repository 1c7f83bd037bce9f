package com.norvaza.oms.pricingupdate;

/**
 * An insurer hearing aid model coverage update, as held by the client and exchanged with the OMS server.
 */
public class InsurerHearingAidModelCoverageUpdate extends InsurerItemCoverageUpdate {

    private static final long serialVersionUID = 1L;

    private long pricingCategoryId;

    public long getPricingCategoryId() {
        return pricingCategoryId;
    }
}
