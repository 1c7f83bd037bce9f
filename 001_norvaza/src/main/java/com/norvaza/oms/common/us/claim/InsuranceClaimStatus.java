package com.norvaza.oms.common.us.claim;

import com.norvaza.common.GenericListItem;
import com.norvaza.oms.common.OMSConstants.InsuranceClaimStatusType;

/**
 * A status an insurance claim can be in (set up by the clinic): its name, the color it is shown
 * with and whether it is a pending or a submitted status.
 */
public class InsuranceClaimStatus extends GenericListItem implements Comparable<InsuranceClaimStatus> {

    private static final long serialVersionUID = 1L;

    private String color;
    private InsuranceClaimStatusType claimStatusType;

    /** Creates an empty status (filled in by the server mapping). */
    public InsuranceClaimStatus() {
    }

    /**
     * @param itemId the id
     * @param description the name
     * @param active whether it can still be chosen
     * @param color the color code it is shown with, or null
     * @param claimStatusType whether claims in it are pending or submitted
     */
    public InsuranceClaimStatus(long itemId, String description, boolean active, String color,
            InsuranceClaimStatusType claimStatusType) {
        super(itemId, description, active);
        this.color = color;
        this.claimStatusType = claimStatusType;
    }

    public InsuranceClaimStatusType getClaimStatusType() {
        return claimStatusType;
    }

    public void setClaimStatusType(InsuranceClaimStatusType claimStatusType) {
        this.claimStatusType = claimStatusType;
    }

    /**
     * @return the color code the status is shown with
     */
    public String getColor() {
        return color;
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
