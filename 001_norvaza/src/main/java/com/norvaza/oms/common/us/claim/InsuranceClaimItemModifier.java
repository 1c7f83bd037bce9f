package com.norvaza.oms.common.us.claim;

import java.io.Serializable;

/**
 * A insurance claim item modifier, as held by the client and exchanged with the OMS server.
 */
public class InsuranceClaimItemModifier implements Comparable<InsuranceClaimItemModifier>, Serializable {

    private static final long serialVersionUID = 1L;

    private long modifierId;

    /** Creates an empty modifier (filled in by the server mapping). */
    public InsuranceClaimItemModifier() {
    }

    public InsuranceClaimItemModifier(int arg0, int arg1) {
        // MORDER-CTOR
    }

    public long getModifierId() {
        return modifierId;
    }

    /** Orders by modifier id. */
    public int compareTo(InsuranceClaimItemModifier other) {
        return Long.compare(getModifierId(), other.getModifierId());
    }
}
