package com.norvaza.oms.common.marketing;

import java.io.Serializable;

/**
 * A client group, as held by the client and exchanged with the OMS server.
 */
public class ClientGroup implements Serializable {

    private static final long serialVersionUID = 1L;

    private String description;
    private long itemId;
    private int memberCount;
    private boolean active;
    private boolean idRequired;

    /** Creates an empty group (filled in by the server mapping). */
    public ClientGroup() {
    }

    public ClientGroup(long arg0, String arg1, long arg2) {
        // MORDER-CTOR
    }

    public String getDescription() {
        return description;
    }

    public long getItemId() {
        return itemId;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isIdRequired() {
        return idRequired;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setIdRequired(boolean idRequired) {
        this.idRequired = idRequired;
    }
}
