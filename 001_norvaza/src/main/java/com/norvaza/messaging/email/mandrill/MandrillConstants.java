package com.norvaza.messaging.email.mandrill;

import java.io.Serializable;

/**
 * A mandrill constants, as held by the client and exchanged with the OMS server.
 */
public class MandrillConstants implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String DELIVERY_FAILED_STATUSES = "delivery_failed_statuses";
}
