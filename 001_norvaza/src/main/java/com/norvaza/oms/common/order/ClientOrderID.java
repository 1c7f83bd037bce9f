package com.norvaza.oms.common.order;

import java.io.Serializable;

/**
 * A client order id, as held by the client and exchanged with the OMS server.
 */
public class ClientOrderID implements Serializable {

    private static final long serialVersionUID = 1L;

    private long orderId;
    private boolean draft;

    public long getOrderId() {
        return orderId;
    }

    public boolean isDraft() {
        return draft;
    }
}
