package com.norvaza.oms.common.us.claim;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A insurance claim insurer claim, as held by the client and exchanged with the OMS server.
 */
public class InsuranceClaimInsurerClaim implements Comparable<InsuranceClaimInsurerClaim>, Serializable {

    private static final long serialVersionUID = 1L;

    private long claimId;
    private BigDecimal creditAmount;
    private InsuranceClaim insuranceClaim;
    private long insurerId;
    private String notes;
    private BigDecimal paymentAmount;
    private long statusId;
    private boolean insurerClaimClosed;

    /** Creates an empty claim (filled in by the server mapping). */
    public InsuranceClaimInsurerClaim() {
    }

    public InsuranceClaimInsurerClaim(Long arg0, long arg1, long arg2, Object arg3, Object arg4, Object arg5, int arg6) {
        // MORDER-CTOR
    }

    public long getClaimId() {
        return claimId;
    }

    public BigDecimal getCreditAmount() {
        return creditAmount;
    }

    public InsuranceClaim getInsuranceClaim() {
        return insuranceClaim;
    }

    public long getInsurerId() {
        return insurerId;
    }

    public String getNotes() {
        return notes;
    }

    public BigDecimal getPaymentAmount() {
        return paymentAmount;
    }

    public long getStatusId() {
        return statusId;
    }

    public boolean isInsurerClaimClosed() {
        return insurerClaimClosed;
    }

    public void setInsuranceClaim(InsuranceClaim insuranceClaim) {
        this.insuranceClaim = insuranceClaim;
    }

    public void setStatusId(long statusId) {
        this.statusId = statusId;
    }

    /** Orders by claim id. */
    public int compareTo(InsuranceClaimInsurerClaim other) {
        return Long.compare(getClaimId(), other.getClaimId());
    }
}
