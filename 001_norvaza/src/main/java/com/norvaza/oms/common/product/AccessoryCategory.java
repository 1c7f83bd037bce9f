package com.norvaza.oms.common.product;

import java.io.Serializable;

/**
 * A accessory category, as held by the client and exchanged with the OMS server.
 */
public class AccessoryCategory implements Serializable {

    private static final long serialVersionUID = 1L;

    private String description;
    private long itemId;
    private boolean active;

    public String getDescription() {
        return description;
    }

    public long getItemId() {
        return itemId;
    }

    public boolean isActive() {
        return active;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }
}
