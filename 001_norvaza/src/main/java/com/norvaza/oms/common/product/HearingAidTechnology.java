package com.norvaza.oms.common.product;

import java.io.Serializable;

/**
 * A hearing aid technology, as held by the client and exchanged with the OMS server.
 */
public class HearingAidTechnology implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean active;
    private String description;
    private long id;
    private int itemId;

    public boolean isActive() {
        return active;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }
}
