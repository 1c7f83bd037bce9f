package com.norvaza.oms.common.us.claim;

import java.io.Serializable;

/**
 * An HCPCS modifier on a line of an insurance claim.
 */
public class InsuranceClaimItemModifier implements Comparable<InsuranceClaimItemModifier>, Serializable {

    private static final long serialVersionUID = 1L;

    private int displayOrder;

    private long modifierId;

    /** Creates an empty modifier (filled in by the server mapping). */
    public InsuranceClaimItemModifier() {
    }

    /**
     * @param modifierId the HCPCS modifier
     * @param displayOrder its place among the line's modifiers
     */
    public InsuranceClaimItemModifier(int modifierId, int displayOrder) {
        this.modifierId = modifierId;
        this.displayOrder = displayOrder;
    }

    public long getModifierId() {
        return modifierId;
    }

    /** Orders by modifier id. */
    public int compareTo(InsuranceClaimItemModifier other) {
        return Long.compare(getModifierId(), other.getModifierId());
    }
}
