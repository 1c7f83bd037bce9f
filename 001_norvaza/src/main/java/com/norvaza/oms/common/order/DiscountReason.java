package com.norvaza.oms.common.order;

import java.io.Serializable;

/**
 * A discount reason, as held by the client and exchanged with the OMS server.
 */
public class DiscountReason implements Serializable {

    private static final long serialVersionUID = 1L;

    private String description;
    private long itemId;
    private boolean active;

    public void cloneListItem() {
        // MORDER-TODO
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

    public void setDescription(String description) {
        this.description = description;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }
}
