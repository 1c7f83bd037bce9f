package com.norvaza.oms.common.insurer;

import java.math.BigDecimal;

/**
 * A insurer hearing aid option coverage, as held by the client and exchanged with the OMS server.
 */
public class InsurerHearingAidOptionCoverage extends InsurerSaleableCoverage {

    private static final long serialVersionUID = 1L;

    private BigDecimal vendorPrice;

    public BigDecimal getVendorPrice() {
        return vendorPrice;
    }
}
