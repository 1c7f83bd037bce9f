package com.norvaza.oms.common.order;

import com.norvaza.common.GenericListItem;

/**
 * A discount reason, as held by the client and exchanged with the OMS server.
 */
public class DiscountReason extends GenericListItem implements Comparable<DiscountReason> {

    private static final long serialVersionUID = 1L;

    /** Orders by name, ignoring case, as the lists of it show it. */
    public int compareTo(DiscountReason other) {
        return compareDescription(other);
    }
}
