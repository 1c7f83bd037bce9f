package com.norvaza.oms.common.form;

import java.io.Serializable;

/**
 * A forms request tablet, as held by the client and exchanged with the OMS server.
 */
public class FormsRequestTablet implements Serializable {

    private static final long serialVersionUID = 1L;

    private String description;
    private Long formsRequestId;
    private long itemId;
    private long tabletUUID;
    private long tripId;
    private boolean active;

    public FormsRequestTablet cloneFormsRequestTablet() {
        // MORDER-TODO
        return null;
    }

    public Object cloneListItem() {
        // MORDER-TODO
        return null;
    }

    public Object compareTo(FormsRequestTablet arg0) {
        // MORDER-TODO
        return null;
    }

    public String getDescription() {
        return description;
    }

    public Long getFormsRequestId() {
        return formsRequestId;
    }

    public long getItemId() {
        return itemId;
    }

    public long getTabletUUID() {
        return tabletUUID;
    }

    public long getTripId() {
        return tripId;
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

    public void setFormsRequestId(Long formsRequestId) {
        this.formsRequestId = formsRequestId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }
}
