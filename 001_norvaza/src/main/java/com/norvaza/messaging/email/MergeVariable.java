package com.norvaza.messaging.email;

import java.io.Serializable;

/**
 * A merge variable, as held by the client and exchanged with the OMS server.
 */
public class MergeVariable implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Creates an empty variable (filled in by the server mapping). */
    public MergeVariable() {
    }

    public MergeVariable(String arg0, Object arg1) {
        // MORDER-CTOR
    }
}
