package com.norvaza.oms.common.product;

import com.norvaza.common.GenericListItem;

/**
 * A battery size, as held by the client and exchanged with the OMS server.
 */
public class BatterySize extends GenericListItem {

    private static final long serialVersionUID = 1L;

    private int sizeId;

    public String getName() {
        return getDescription();
    }

    public int getSizeId() {
        return sizeId;
    }
}
