package com.norvaza.oms.common.insurer;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A insurer credit allocation, as held by the client and exchanged with the OMS server.
 */
public class InsurerCreditAllocation implements Serializable {

    private static final long serialVersionUID = 1L;

    private BigDecimal creditAmount;
    private long creditId;
    private InsurerID insurerId;

    /** Creates an empty allocation (filled in by the server mapping). */
    public InsurerCreditAllocation() {
    }

    public InsurerCreditAllocation(InsurerID arg0, BigDecimal arg1) {
        // MORDER-CTOR
    }

    public BigDecimal getCreditAmount() {
        return creditAmount;
    }

    public long getCreditId() {
        return creditId;
    }

    public InsurerID getInsurerId() {
        return insurerId;
    }

    public void setCreditAmount(BigDecimal creditAmount) {
        this.creditAmount = creditAmount;
    }
}
