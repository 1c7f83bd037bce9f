package com.norvaza.oms.common.us.claim;

import com.norvaza.common.GenericListItem;

/**
 * A insurance claim status, as held by the client and exchanged with the OMS server.
 */
public class InsuranceClaimStatus extends GenericListItem implements Comparable<InsuranceClaimStatus> {

    private static final long serialVersionUID = 1L;

    private int claimStatusType;
    private String color;

    public int getClaimStatusType() {
        return claimStatusType;
    }

    public String getColor() {
        return color;
    }

    public void setClaimStatusType(int claimStatusType) {
        this.claimStatusType = claimStatusType;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /** Orders by description, ignoring case. */
    public int compareTo(InsuranceClaimStatus other) {
        String a = getDescription();
        String b = other.getDescription();
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return a.compareToIgnoreCase(b);
    }
}
