package com.norvaza.oms.common.marketing;

import com.norvaza.common.GenericListItem;
import java.math.BigDecimal;

/**
 * A referral source, as held by the client and exchanged with the OMS server.
 */
public class ReferralSource extends GenericListItem implements GenericReferralSource, Comparable<ReferralSource> {

    private static final long serialVersionUID = 1L;

    private int branchId;
    private BigDecimal cost;
    private String genericReferralSourceDesc;
    private long genericReferralSourceId;
    private long genericReferrerTypeId;
    private long referrerTypeId;
    private Long sourceId;
    private String sourceName;
    private boolean onlineBookingEnabled;

    /** Creates an empty source (filled in by the server mapping). */
    public ReferralSource() {
    }

    public ReferralSource(int arg0, int arg1, String arg2, boolean arg3, boolean arg4) {
        // MORDER-CTOR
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

    /** Orders by description, ignoring case. */
    public int compareTo(ReferralSource other) {
        String a = getDescription();
        String b = other.getDescription();
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return a.compareToIgnoreCase(b);
    }
}
