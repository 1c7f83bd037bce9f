package com.norvaza.oms.pricingupdate.notification;

import java.io.Serializable;

/**
 * A pricing update notification, as held by the client and exchanged with the OMS server.
 */
public class PricingUpdateNotification implements Serializable {

    private static final long serialVersionUID = 1L;
}
