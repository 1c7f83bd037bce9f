package com.norvaza.oms.common.manufacturer;

import java.io.Serializable;

/**
 * A manufacturer id, as held by the client and exchanged with the OMS server.
 */
public class ManufacturerID implements Serializable {

    private static final long serialVersionUID = 1L;

    private long id;

    public long getId() {
        return id;
    }
}
