package com.norvaza.oms.common.product;

import com.norvaza.common.GenericListItem;

/**
 * A hearing aid style, as held by the client and exchanged with the OMS server.
 */
public class HearingAidStyle extends GenericListItem implements Comparable<HearingAidStyle> {

    private static final long serialVersionUID = 1L;

    private boolean custom;

    public String getName() {
        return getDescription();
    }

    public boolean isCustom() {
        return custom;
    }

    public void setId(long id) {
        setItemId(id);
    }

    public void setName(String name) {
        setDescription(name);
    }

    /** Orders by description, ignoring case. */
    public int compareTo(HearingAidStyle other) {
        String a = getDescription();
        String b = other.getDescription();
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return a.compareToIgnoreCase(b);
    }
}
