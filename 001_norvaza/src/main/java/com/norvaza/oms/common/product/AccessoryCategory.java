package com.norvaza.oms.common.product;

import com.norvaza.common.GenericListItem;

/**
 * An accessory category, as held by the client and exchanged with the OMS server.
 */
public class AccessoryCategory extends GenericListItem implements Comparable<AccessoryCategory> {

    private static final long serialVersionUID = 1L;

    /** Orders by description, ignoring case; no description sorts first. */
    public int compareTo(AccessoryCategory other) {
        String a = getDescription();
        String b = other.getDescription();
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return a.compareToIgnoreCase(b);
    }
}
