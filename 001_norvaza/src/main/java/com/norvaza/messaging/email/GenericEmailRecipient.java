package com.norvaza.messaging.email;

import java.io.Serializable;

/**
 * A generic email recipient, as held by the client and exchanged with the OMS server.
 */
public class GenericEmailRecipient implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Creates an empty recipient (filled in by the server mapping). */
    public GenericEmailRecipient() {
    }

    public GenericEmailRecipient(String arg0, String arg1) {
        // MORDER-CTOR
    }
}
