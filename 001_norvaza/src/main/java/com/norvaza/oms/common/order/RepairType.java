package com.norvaza.oms.common.order;

import com.norvaza.common.GenericListItem;

/**
 * A repair type, as held by the client and exchanged with the OMS server.
 */
public class RepairType extends GenericListItem implements Comparable<RepairType> {

    private static final long serialVersionUID = 1L;

    /** Creates an empty type (filled in by the server mapping). */
    public RepairType() {
    }

    /**
     * @param itemId the id
     * @param description the name shown in lists
     * @param active whether it can still be chosen
     */
    public RepairType(long itemId, String description, boolean active) {
        super(itemId, description, active);
    }

    /** Orders by description, ignoring case. */
    public int compareTo(RepairType other) {
        String a = getDescription();
        String b = other.getDescription();
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return a.compareToIgnoreCase(b);
    }
}
