package com.norvaza.oms.common.us.claim;

import java.math.BigDecimal;

/**
 * An insurance claim aid order, as held by the client and exchanged with the OMS server.
 */
public class InsuranceClaimAidOrder extends InsuranceClaimItem {

    private static final long serialVersionUID = 1L;

    private String binauralCptCode;
    private BigDecimal binauralPrice;
    private long side;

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

    /** @param side the ear of the aid order line */
    public void setSide(long side) {
        this.side = side;
    }

    /** The same aid line: as {@link InsuranceClaimItem#equals}, for the same ear. */
    @Override
    public boolean equals(Object other) {
        return super.equals(other) && side == ((InsuranceClaimAidOrder) other).side;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
