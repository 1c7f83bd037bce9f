package com.norvaza.messaging.sms;

import java.io.Serializable;

/**
 * A sms constants, as held by the client and exchanged with the OMS server.
 */
public class SmsConstants implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String DELIVERY_FAILED_STATUSES = "delivery_failed_statuses";
}
