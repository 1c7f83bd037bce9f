package com.norvaza.oms.common.us.claim;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The part of an insurance claim billed to one insurer (primary or secondary): its status and what
 * the insurer paid and credited.
 */
public class InsuranceClaimInsurerClaim implements Comparable<InsuranceClaimInsurerClaim>, Serializable {

    private static final long serialVersionUID = 1L;

    private int sequence;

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

    /**
     * @param insurerId the insurer billed
     * @param claimId the claim
     * @param statusId the status of the insurer's claim
     * @param notes notes, or null
     * @param paymentAmount what the insurer paid, or null
     * @param creditAmount what the insurer credited, or null
     * @param sequence 0 for the primary insurer, 1 for the secondary
     */
    public InsuranceClaimInsurerClaim(Long insurerId, long claimId, long statusId, String notes, BigDecimal paymentAmount,
            BigDecimal creditAmount, int sequence) {
        this.insurerId = insurerId == null ? 0L : insurerId.longValue();
        this.claimId = claimId;
        this.statusId = statusId;
        this.notes = notes;
        this.paymentAmount = paymentAmount;
        this.creditAmount = creditAmount;
        this.sequence = sequence;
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

    public void setNotes(String notes) {
        this.notes = notes;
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
