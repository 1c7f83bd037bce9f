package com.norvaza.messaging.email;

import java.io.Serializable;

/**
 * An online payment request email notification, as held by the client and exchanged with the OMS server.
 */
public class OnlinePaymentRequestEmailNotification implements Serializable {

    private static final long serialVersionUID = 1L;
}
