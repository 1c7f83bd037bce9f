package com.norvaza.oms.common.us.claim;

import java.io.Serializable;

/**
 * A diagnosis (ICD) code linked to a line of an insurance claim, with its pointer letter.
 */
public class InsuranceClaimItemICDCode implements Comparable<InsuranceClaimItemICDCode>, Serializable {

    private static final long serialVersionUID = 1L;

    private Long claimId;

    private Integer icdCodeId;
    private String pointer;
    private long entryId;
    private int sortOrder;

    /** Creates an empty icdcode (filled in by the server mapping). */
    public InsuranceClaimItemICDCode() {
    }

    /**
     * @param claimId the claim
     * @param icdCodeId the diagnosis (ICD) code
     * @param sortOrder the place of the code among the item's codes
     * @param pointer the diagnosis pointer letter of the code on the claim form
     */
    public InsuranceClaimItemICDCode(Long claimId, Integer icdCodeId, int sortOrder, String pointer) {
        this.claimId = claimId;
        this.icdCodeId = icdCodeId;
        this.sortOrder = sortOrder;
        this.pointer = pointer;
    }

    public Integer getIcdCodeId() {
        return icdCodeId;
    }

    public String getPointer() {
        return pointer;
    }

    public void setEntryId(long entryId) {
        this.entryId = entryId;
    }

    public void setPointer(String pointer) {
        this.pointer = pointer;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    /** The same diagnosis code, whatever its pointer (the item's link to one of the claim's codes). */
    @Override
    public boolean equals(Object other) {
        return other instanceof InsuranceClaimItemICDCode && java.util.Objects.equals(icdCodeId, ((InsuranceClaimItemICDCode) other).icdCodeId);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(icdCodeId);
    }

    /** Orders by pointer, ignoring case. */
    public int compareTo(InsuranceClaimItemICDCode other) {
        String a = getPointer();
        String b = other.getPointer();
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return a.compareToIgnoreCase(b);
    }
}
