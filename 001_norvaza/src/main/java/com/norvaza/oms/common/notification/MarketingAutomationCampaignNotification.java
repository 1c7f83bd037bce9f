package com.norvaza.oms.common.notification;

import java.io.Serializable;

/**
 * A marketing automation campaign notification, as held by the client and exchanged with the OMS server.
 */
public class MarketingAutomationCampaignNotification implements Serializable {

    private static final long serialVersionUID = 1L;
}
