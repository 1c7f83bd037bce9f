package com.norvaza.oms.common.order;

import java.io.Serializable;

/**
 * A repair reason, as held by the client and exchanged with the OMS server.
 */
public class RepairReason implements Serializable {

    private static final long serialVersionUID = 1L;

    private String description;
    private long itemId;
    private boolean active;
    private boolean defaultReason;

    /** Creates an empty reason (filled in by the server mapping). */
    public RepairReason() {
    }

    public RepairReason(Long arg0, Object arg1, boolean arg2) {
        // MORDER-CTOR
    }

    public Object checkIfStandardRepairReason() {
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

    public boolean isActive() {
        return active;
    }

    public boolean isDefaultReason() {
        return defaultReason;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setDefaultReason(boolean defaultReason) {
        this.defaultReason = defaultReason;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }
}
