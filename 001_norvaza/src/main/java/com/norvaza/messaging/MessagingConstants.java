package com.norvaza.messaging;

import java.io.Serializable;

/**
 * A messaging constants, as held by the client and exchanged with the OMS server.
 */
public class MessagingConstants implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String DELIVERY_FAILED_STATUSES = "delivery_failed_statuses";
}
