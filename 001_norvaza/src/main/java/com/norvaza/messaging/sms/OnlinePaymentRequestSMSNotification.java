package com.norvaza.messaging.sms;

import java.io.Serializable;

/**
 * An online payment request smsnotification, as held by the client and exchanged with the OMS server.
 */
public class OnlinePaymentRequestSMSNotification implements Serializable {

    private static final long serialVersionUID = 1L;
}
