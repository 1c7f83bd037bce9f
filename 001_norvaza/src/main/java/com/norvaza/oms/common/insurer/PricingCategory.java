package com.norvaza.oms.common.insurer;

import com.norvaza.common.GenericListItem;

/**
 * A pricing category, as held by the client and exchanged with the OMS server.
 */
public class PricingCategory extends GenericListItem {

    private static final long serialVersionUID = 1L;

    private long insurerId;

    public long getInsurerId() {
        return insurerId;
    }
}
