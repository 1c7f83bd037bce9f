package com.norvaza.oms.common.returns;

import java.io.Serializable;

/**
 * Identifies a return order: its id and the return number shown to the user. Ids are equal when
 * they name the same return.
 */
public class ReturnOrderID implements Serializable {

    private static final long serialVersionUID = 1L;

    private long orderId;
    private String returnOrderNumber;

    /** Creates an empty id (filled in by the server mapping). */
    public ReturnOrderID() {
    }

    /**
     * @param orderId the id of the return order
     */
    public ReturnOrderID(long orderId) {
        this.orderId = orderId;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getReturnOrderNumber() {
        return returnOrderNumber;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof ReturnOrderID && orderId == ((ReturnOrderID) obj).orderId;
    }

    public int hashCode() {
        return (int) (orderId ^ (orderId >>> 32));
    }
}
