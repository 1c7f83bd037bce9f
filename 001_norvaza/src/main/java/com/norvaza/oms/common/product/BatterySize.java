package com.norvaza.oms.common.product;

import com.norvaza.common.GenericListItem;

/**
 * A battery size, as held by the client and exchanged with the OMS server.
 */
public class BatterySize extends GenericListItem implements Comparable<BatterySize> {

    private static final long serialVersionUID = 1L;

    public String getName() {
        return getDescription();
    }

    /** The size's id, which is its list item id (the aids' tables index sizes by it). */
    public int getSizeId() {
        return (int) getItemId();
    }

    /** Orders by description, ignoring case; no description sorts first. */
    public int compareTo(BatterySize other) {
        String a = getDescription();
        String b = other.getDescription();
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return a.compareToIgnoreCase(b);
    }
}
