package com.norvaza.oms.common.product;

import java.io.Serializable;

/**
 * A hearing aid style, as held by the client and exchanged with the OMS server.
 */
public class HearingAidStyle implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private boolean active;
    private long id;

    public String getName() {
        return name;
    }

    public boolean isActive() {
        return active;
    }

    public void setId(long id) {
        this.id = id;
    }
}
