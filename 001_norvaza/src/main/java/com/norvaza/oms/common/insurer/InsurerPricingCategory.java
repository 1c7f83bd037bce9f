package com.norvaza.oms.common.insurer;

import java.io.Serializable;

/**
 * A insurer pricing category, as held by the client and exchanged with the OMS server.
 */
public class InsurerPricingCategory implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Creates an empty category (filled in by the server mapping). */
    public InsurerPricingCategory() {
    }

    public InsurerPricingCategory(long arg0, long arg1, boolean arg2) {
        // MORDER-CTOR
    }
}
