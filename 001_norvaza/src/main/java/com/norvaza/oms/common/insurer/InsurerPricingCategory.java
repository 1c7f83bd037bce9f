package com.norvaza.oms.common.insurer;

import java.io.Serializable;

/**
 * A pricing category an insurer uses for its coverage of hearing aids.
 */
public class InsurerPricingCategory implements Serializable {

    private static final long serialVersionUID = 1L;

    private long insurerId;
    private long pricingCategoryId;
    private boolean active;

    /** Creates an empty category (filled in by the server mapping). */
    public InsurerPricingCategory() {
    }

    /**
     * @param insurerId the insurer
     * @param pricingCategoryId the pricing category it uses
     * @param active whether the category is in use
     */
    public InsurerPricingCategory(long insurerId, long pricingCategoryId, boolean active) {
        this.insurerId = insurerId;
        this.pricingCategoryId = pricingCategoryId;
        this.active = active;
    }
}
