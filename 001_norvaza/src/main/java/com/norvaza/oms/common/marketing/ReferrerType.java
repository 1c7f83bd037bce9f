package com.norvaza.oms.common.marketing;

import java.io.Serializable;
import java.util.List;

/**
 * A referrer type, as held by the client and exchanged with the OMS server.
 */
public class ReferrerType implements Serializable {

    private static final long serialVersionUID = 1L;

    private String description;
    private long itemId;
    private List<ReferralSource> referralSources;
    private long typeId;
    private String typeName;
    private boolean active;

    public Object checkIfStandardReferrerType() {
        // MORDER-TODO
        return null;
    }

    public Object cloneListItem() {
        // MORDER-TODO
        return null;
    }

    public String getDescription() {
        return description;
    }

    public long getItemId() {
        return itemId;
    }

    public ReferralSource getReferralSource(long arg0) {
        // MORDER-TODO
        return null;
    }

    public List<ReferralSource> getReferralSources() {
        return referralSources;
    }

    public long getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }
}
