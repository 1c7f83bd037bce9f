package com.norvaza.oms.common.us.claim;

import java.io.Serializable;

/**
 * A insurance claim status, as held by the client and exchanged with the OMS server.
 */
public class InsuranceClaimStatus implements Serializable {

    private static final long serialVersionUID = 1L;

    private int claimStatusType;
    private String color;
    private String description;
    private long itemId;
    private boolean active;

    public int getClaimStatusType() {
        return claimStatusType;
    }

    public String getColor() {
        return color;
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

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setClaimStatusType(int claimStatusType) {
        this.claimStatusType = claimStatusType;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }
}
