package com.norvaza.oms.common.notification;

import java.io.Serializable;

/**
 * A recall notification, as held by the client and exchanged with the OMS server.
 */
public class RecallNotification implements Serializable {

    private static final long serialVersionUID = 1L;
}
