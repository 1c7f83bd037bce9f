package com.norvaza.oms.common.insurer;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The part of a return's credit given back to one insurer.
 */
public class InsurerCreditAllocation implements Serializable {

    private static final long serialVersionUID = 1L;

    private InsurerID insurerId;
    private BigDecimal creditAmount;
    private long creditId;
    private String accountingID;

    /** Creates an empty allocation (filled in by the server mapping). */
    public InsurerCreditAllocation() {
    }

    /**
     * @param insurerId the insurer credited
     * @param creditAmount the amount credited
     */
    public InsurerCreditAllocation(InsurerID insurerId, BigDecimal creditAmount) {
        this.insurerId = insurerId;
        this.creditAmount = creditAmount;
    }

    public InsurerID getInsurerId() {
        return insurerId;
    }

    public BigDecimal getCreditAmount() {
        return creditAmount;
    }

    public void setCreditAmount(BigDecimal creditAmount) {
        this.creditAmount = creditAmount;
    }

    /**
     * @return the id of the insurer credit, 0 until it is saved
     */
    public long getCreditId() {
        return creditId;
    }

    /**
     * @return the id of the insurer credit in the accounting system, null while not synchronized
     */
    public String getAccountingID() {
        return accountingID;
    }
}
