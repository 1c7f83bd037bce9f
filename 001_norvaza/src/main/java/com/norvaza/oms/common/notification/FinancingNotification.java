package com.norvaza.oms.common.notification;

import java.io.Serializable;
import java.util.Map;

/**
 * A financing notification, as held by the client and exchanged with the OMS server.
 */
public class FinancingNotification implements Serializable {

    private static final long serialVersionUID = 1L;

    private Map financingMap;

    public Map getFinancingMap() {
        return financingMap;
    }
}
