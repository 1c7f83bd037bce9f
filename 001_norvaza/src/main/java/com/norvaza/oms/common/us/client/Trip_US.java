package com.norvaza.oms.common.us.client;

import com.norvaza.oms.common.address.Trip;

/**
 * A trip us, as held by the client and exchanged with the OMS server.
 */
public class Trip_US extends Trip {

    private static final long serialVersionUID = 1L;

    private long defaultTaxId;

    public long getDefaultTaxId() {
        return defaultTaxId;
    }
}
