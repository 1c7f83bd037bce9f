package com.norvaza.oms.common.returns;

import com.norvaza.common.GenericListItem;

/**
 * A return reason, as held by the client and exchanged with the OMS server.
 */
public class ReturnReason extends GenericListItem {

    private static final long serialVersionUID = 1L;

    /** Creates an empty reason (filled in by the server mapping). */
    public ReturnReason() {
    }

    /**
     * @param itemId the id
     * @param description the name shown in lists
     * @param active whether it can still be chosen
     */
    public ReturnReason(long itemId, String description, boolean active) {
        super(itemId, description, active);
    }

    public boolean getActive() {
        return isActive();
    }

    /**
     * @return the id of the reason (its list item id)
     */
    public long getReasonId() {
        return getItemId();
    }

    /** @return the reason's text, as a returned aid's row shows it */
    public String getReturnReason() {
        return getDescription();
    }
}
