package com.norvaza.oms.common.order;

import java.io.Serializable;

/**
 * Identifies a client order, saved or draft. A {@link ClientOrder} is its own id. Ids are equal
 * when they name the same order.
 */
public class ClientOrderID implements Serializable {

    private static final long serialVersionUID = 1L;

    private long orderId;
    private boolean draft;

    /** Creates an empty id (filled in by the server mapping). */
    public ClientOrderID() {
    }

    /**
     * @param orderId the id of the order
     */
    public ClientOrderID(long orderId) {
        this.orderId = orderId;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    /**
     * @return true when the id names a draft order (kept apart from the saved orders)
     */
    public boolean isDraft() {
        return draft;
    }

    public void setDraft(boolean draft) {
        this.draft = draft;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ClientOrderID)) {
            return false;
        }
        ClientOrderID other = (ClientOrderID) obj;
        return orderId == other.orderId && draft == other.draft;
    }

    public int hashCode() {
        return (int) (orderId ^ (orderId >>> 32)) * 31 + (draft ? 1 : 0);
    }
}
