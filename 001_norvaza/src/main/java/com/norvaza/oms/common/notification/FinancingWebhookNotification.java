package com.norvaza.oms.common.notification;

import java.io.Serializable;

/**
 * A financing webhook notification, as held by the client and exchanged with the OMS server.
 */
public class FinancingWebhookNotification implements Serializable {

    private static final long serialVersionUID = 1L;
}
