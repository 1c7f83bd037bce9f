package com.norvaza.oms.common.marketing;

import com.norvaza.common.GenericListItem;
import java.math.BigDecimal;

/**
 * A referral source, as held by the client and exchanged with the OMS server.
 */
public class ReferralSource extends GenericListItem implements GenericReferralSource, Comparable<GenericListItem> {

    private static final long serialVersionUID = 1L;

    private int branchId;
    private BigDecimal cost;
    private String genericReferralSourceDesc;
    private long genericReferralSourceId;
    private long genericReferrerTypeId;
    private long referrerTypeId;
    /** 0 until the source is saved */
    private Long sourceId = 0L;
    private String sourceName;
    private boolean onlineBookingEnabled;

    /** Creates an empty source (filled in by the server mapping). */
    public ReferralSource() {
    }

    /**
     * @param referrerTypeId the type of referrer
     * @param sourceId the source (e.g. physician, campaign) within the type
     * @param description the name shown
     * @param active whether it can still be chosen
     * @param onlineBookingEnabled whether clients can choose it when booking online
     */
    public ReferralSource(long referrerTypeId, long sourceId, String description, boolean active,
            boolean onlineBookingEnabled) {
        super(sourceId, description, active);
        this.referrerTypeId = referrerTypeId;
        this.sourceId = Long.valueOf(sourceId);
        this.onlineBookingEnabled = onlineBookingEnabled;
        // as a generic referral source it is the same source, type and name
        this.genericReferralSourceId = sourceId;
        this.genericReferrerTypeId = referrerTypeId;
        this.genericReferralSourceDesc = description;
    }

    public int getBranchId() {
        return branchId;
    }

    public BigDecimal getCost() {
        return cost;
    }

    public String getGenericReferralSourceDesc() {
        return genericReferralSourceDesc;
    }

    public long getGenericReferralSourceId() {
        return genericReferralSourceId;
    }

    public long getGenericReferrerTypeId() {
        return genericReferrerTypeId;
    }

    public long getReferrerTypeId() {
        return referrerTypeId;
    }

    public Long getSourceId() {
        return sourceId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public boolean isOnlineBookingEnabled() {
        return onlineBookingEnabled;
    }

    public void setBranchId(int branchId) {
        this.branchId = branchId;
    }

    public void setCost(BigDecimal cost) {
        this.cost = cost;
    }

    public void setOnlineBookingEnabled(boolean onlineBookingEnabled) {
        this.onlineBookingEnabled = onlineBookingEnabled;
    }

    public void setReferrerTypeId(long referrerTypeId) {
        this.referrerTypeId = referrerTypeId;
    }

    public void setSourceId(Long sourceId) {
        this.sourceId = sourceId;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    /** Orders by description, ignoring case, also among the users a prescriber list holds beside them. */
    public int compareTo(GenericListItem other) {
        String a = getDescription();
        String b = other.getDescription();
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return a.compareToIgnoreCase(b);
    }
}
