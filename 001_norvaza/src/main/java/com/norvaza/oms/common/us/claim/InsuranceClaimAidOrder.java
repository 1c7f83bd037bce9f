package com.norvaza.oms.common.us.claim;

import java.math.BigDecimal;

/**
 * An insurance claim aid order, as held by the client and exchanged with the OMS server.
 */
public class InsuranceClaimAidOrder extends InsuranceClaimItem {

    private static final long serialVersionUID = 1L;

    private String binauralCptCode;
    private BigDecimal binauralPrice;

    public String getBinauralCptCode() {
        return binauralCptCode;
    }

    public BigDecimal getBinauralPrice() {
        return binauralPrice;
    }

    public void setBinauralCptCode(String binauralCptCode) {
        this.binauralCptCode = binauralCptCode;
    }

    public void setBinauralPrice(BigDecimal binauralPrice) {
        this.binauralPrice = binauralPrice;
    }
}
