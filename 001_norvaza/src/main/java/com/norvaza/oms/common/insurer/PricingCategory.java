package com.norvaza.oms.common.insurer;

import java.io.Serializable;

/**
 * A pricing category, as held by the client and exchanged with the OMS server.
 */
public class PricingCategory implements Serializable {

    private static final long serialVersionUID = 1L;

    private String description;
    private long itemId;

    public String getDescription() {
        return description;
    }

    public long getItemId() {
        return itemId;
    }
}
