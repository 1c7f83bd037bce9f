package com.norvaza.oms.common.notification;

import java.io.Serializable;

/**
 * A forms request notification, as held by the client and exchanged with the OMS server.
 */
public class FormsRequestNotification implements Serializable {

    private static final long serialVersionUID = 1L;
}
