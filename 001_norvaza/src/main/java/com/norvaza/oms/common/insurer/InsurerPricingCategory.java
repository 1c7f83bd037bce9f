package com.norvaza.oms.common.insurer;

/**
 * A pricing category an insurer uses for its coverage of hearing aids: the insurer list adds one
 * to the settings' insurer pricing categories for a new public insurer.
 */
public class InsurerPricingCategory extends PricingCategory {

    private static final long serialVersionUID = 1L;

    /**
     * @param insurerId the insurer
     * @param pricingCategoryId the pricing category it uses
     * @param active whether the category is in use
     */
    public InsurerPricingCategory(long insurerId, long pricingCategoryId, boolean active) {
        this.insurerId = insurerId;
        setItemId(pricingCategoryId);
        setActive(active);
    }
}
