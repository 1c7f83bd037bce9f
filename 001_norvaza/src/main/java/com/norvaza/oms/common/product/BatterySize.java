package com.norvaza.oms.common.product;

import java.io.Serializable;

/**
 * A battery size, as held by the client and exchanged with the OMS server.
 */
public class BatterySize implements Serializable {

    private static final long serialVersionUID = 1L;

    private long itemId;
    private String name;
    private long sizeId;

    public long getItemId() {
        return itemId;
    }

    public String getName() {
        return name;
    }

    public long getSizeId() {
        return sizeId;
    }
}
