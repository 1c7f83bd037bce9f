package com.norvaza.oms.common.returns;

import java.io.Serializable;

/**
 * A return reason, as held by the client and exchanged with the OMS server.
 */
public class ReturnReason implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean active;
    private long reasonId;
    private ReturnReason returnReason;

    /** Creates an empty reason (filled in by the server mapping). */
    public ReturnReason() {
    }

    public ReturnReason(int arg0, String arg1, boolean arg2) {
        // MORDER-CTOR
    }

    public boolean getActive() {
        return active;
    }

    public long getReasonId() {
        return reasonId;
    }

    public ReturnReason getReturnReason() {
        return returnReason;
    }
}
