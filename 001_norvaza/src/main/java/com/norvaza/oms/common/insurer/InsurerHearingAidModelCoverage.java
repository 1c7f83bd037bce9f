package com.norvaza.oms.common.insurer;

import java.math.BigDecimal;

/**
 * What an insurer covers of a hearing aid model, in one pricing category.
 */
public class InsurerHearingAidModelCoverage extends InsurerProductCoverage implements Comparable<InsurerHearingAidModelCoverage> {

    private static final long serialVersionUID = 1L;

    private int coverageId;

    private long modelId;
    private long pricingCategoryId;

    /** Creates an empty coverage (filled in by the server mapping). */
    public InsurerHearingAidModelCoverage() {
    }

    /**
     * @param insurerID the insurer
     * @param modelId the model covered
     * @param catalogNo the insurer's catalog number for it
     * @param description the name of the model
     * @param clientPrice the price the insurer covers
     * @param vendorPrice the vendor price for the insurer's clients
     * @param coverageId the id of the coverage, 0 for a new one
     * @param pricingCategoryId the pricing category of the coverage
     */
    public InsurerHearingAidModelCoverage(InsurerID insurerID, long modelId, String catalogNo, String description,
            BigDecimal clientPrice, BigDecimal vendorPrice, int coverageId, int pricingCategoryId) {
        setInsurerID(insurerID);
        this.modelId = modelId;
        setCatalogNo(catalogNo);
        setDescription(description);
        setClientPrice(clientPrice);
        setVendorPrice(vendorPrice);
        this.coverageId = coverageId;
        this.pricingCategoryId = pricingCategoryId;
    }

    public long getModelId() {
        return modelId;
    }

    public long getPricingCategoryId() {
        return pricingCategoryId;
    }

    public void setPricingCategoryId(long pricingCategoryId) {
        this.pricingCategoryId = pricingCategoryId;
    }

    /** Orders by description, ignoring case. */
    public int compareTo(InsurerHearingAidModelCoverage other) {
        String a = getDescription();
        String b = other.getDescription();
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return a.compareToIgnoreCase(b);
    }
}
