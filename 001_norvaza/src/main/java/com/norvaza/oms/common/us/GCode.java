package com.norvaza.oms.common.us;

import java.io.Serializable;

/**
 * A gcode, as held by the client and exchanged with the OMS server.
 */
public class GCode implements Serializable {

    private static final long serialVersionUID = 1L;

    private String gCodeDescription;
    private long itemId;
    private boolean active;

    public String getGCodeDescription() {
        return gCodeDescription;
    }

    public long getItemId() {
        return itemId;
    }

    public boolean isActive() {
        return active;
    }
}
