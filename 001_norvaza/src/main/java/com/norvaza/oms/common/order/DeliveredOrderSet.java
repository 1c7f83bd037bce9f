package com.norvaza.oms.common.order;

import java.io.Serializable;

/**
 * A delivered order set, as held by the client and exchanged with the OMS server.
 */
public class DeliveredOrderSet implements Serializable {

    private static final long serialVersionUID = 1L;
}
