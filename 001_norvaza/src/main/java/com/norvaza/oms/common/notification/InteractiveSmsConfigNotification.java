package com.norvaza.oms.common.notification;

import java.io.Serializable;
import java.util.Map;

/**
 * An interactive sms config notification, as held by the client and exchanged with the OMS server.
 */
public class InteractiveSmsConfigNotification implements Serializable {

    private static final long serialVersionUID = 1L;

    private Map interactiveSmsConfigMap;

    public Map getInteractiveSmsConfigMap() {
        return interactiveSmsConfigMap;
    }
}
