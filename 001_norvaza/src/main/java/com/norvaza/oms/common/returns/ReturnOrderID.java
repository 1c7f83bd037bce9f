package com.norvaza.oms.common.returns;

import java.io.Serializable;

/**
 * A return order id, as held by the client and exchanged with the OMS server.
 */
public class ReturnOrderID implements Serializable {

    private static final long serialVersionUID = 1L;

    private long orderId;
    private String returnOrderNumber;

    /** Creates an empty id (filled in by the server mapping). */
    public ReturnOrderID() {
    }

    public ReturnOrderID(long arg0) {
        // MORDER-CTOR
    }

    public long getOrderId() {
        return orderId;
    }

    public String getReturnOrderNumber() {
        return returnOrderNumber;
    }
}
