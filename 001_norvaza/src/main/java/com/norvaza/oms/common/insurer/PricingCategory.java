package com.norvaza.oms.common.insurer;

import com.norvaza.common.GenericListItem;

/**
 * A pricing category, as held by the client and exchanged with the OMS server.
 */
public class PricingCategory extends GenericListItem implements Comparable<PricingCategory> {

    private static final long serialVersionUID = 1L;

    protected long insurerId;

    public long getInsurerId() {
        return insurerId;
    }

    /** Orders by name, ignoring case, as the lists of it show it. */
    public int compareTo(PricingCategory other) {
        return compareDescription(other);
    }
}
