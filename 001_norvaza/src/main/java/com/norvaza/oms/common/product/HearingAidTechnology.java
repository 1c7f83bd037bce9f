package com.norvaza.oms.common.product;

import com.norvaza.common.GenericListItem;

/**
 * A hearing aid technology, as held by the client and exchanged with the OMS server.
 */
public class HearingAidTechnology extends GenericListItem implements Comparable<HearingAidTechnology> {

    private static final long serialVersionUID = 1L;

    public String getName() {
        return getDescription();
    }

    public void setId(long id) {
        setItemId(id);
    }

    public void setName(String name) {
        setDescription(name);
    }

    /** Orders by description, ignoring case. */
    public int compareTo(HearingAidTechnology other) {
        String a = getDescription();
        String b = other.getDescription();
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return a.compareToIgnoreCase(b);
    }
}
