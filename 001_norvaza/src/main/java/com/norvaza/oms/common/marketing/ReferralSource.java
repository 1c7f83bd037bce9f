package com.norvaza.oms.common.marketing;

import java.math.BigDecimal;

/**
 * A referral source, as held by the client and exchanged with the OMS server.
 */
public class ReferralSource extends GenericReferralSource {

    private static final long serialVersionUID = 1L;

    private int branchId;
    private BigDecimal cost;
    private String description;
    private int itemId;
    private long referrerTypeId;
    private long sourceId;
    private String sourceName;
    private boolean active;
    private boolean onlineBookingEnabled;

    /** Creates an empty source (filled in by the server mapping). */
    public ReferralSource() {
    }

    public ReferralSource(int arg0, int arg1, String arg2, boolean arg3, boolean arg4) {
        // MORDER-CTOR
    }

    public Object cloneListItem() {
        // MORDER-TODO
        return null;
    }

    public int getBranchId() {
        return branchId;
    }

    public BigDecimal getCost() {
        return cost;
    }

    public String getDescription() {
        return description;
    }

    public int getItemId() {
        return itemId;
    }

    public long getReferrerTypeId() {
        return referrerTypeId;
    }

    public long getSourceId() {
        return sourceId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isOnlineBookingEnabled() {
        return onlineBookingEnabled;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setBranchId(int branchId) {
        this.branchId = branchId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setOnlineBookingEnabled(boolean onlineBookingEnabled) {
        this.onlineBookingEnabled = onlineBookingEnabled;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }
}
