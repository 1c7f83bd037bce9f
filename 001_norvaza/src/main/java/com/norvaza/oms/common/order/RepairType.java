package com.norvaza.oms.common.order;

import java.io.Serializable;

/**
 * A repair type, as held by the client and exchanged with the OMS server.
 */
public class RepairType implements Serializable {

    private static final long serialVersionUID = 1L;

    private String description;
    private long itemId;
    private boolean active;

    /** Creates an empty type (filled in by the server mapping). */
    public RepairType() {
    }

    public RepairType(long arg0, Object arg1, boolean arg2) {
        // MORDER-CTOR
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
