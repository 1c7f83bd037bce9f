/*
 * Describes an option that a hearing aid model can be ordered with: whether it is custom, its
 * manufacturer and its accounting id. It is a Product with no logic beyond its fields.
 */
package com.norvaza.oms.common.product;

/**
 * A hearing aid model option, as held by the client and exchanged with the OMS server.
 */
public class HearingAidModelOption extends Product {

    private static final long serialVersionUID = 1L;

    {
        // Tags each new option with saleable kind 4, apart from the 3 used by HearingAidModel, so
        // BundleItem finds options in their own settings collection.
        setSaleableType(4);
    }

    private boolean isCustom;
    private long manufacturerId;
    private String accountingId;
    private boolean applyAccountRefToExistingTxns;
    private int modelId;

    public boolean getIsCustom() {
        return isCustom;
    }

    public long getManufacturerId() {
        return manufacturerId;
    }

    public void setAccountingId(String accountingId) {
        this.accountingId = accountingId;
    }

    public void setApplyAccountRefToExistingTxns(boolean applyAccountRefToExistingTxns) {
        this.applyAccountRefToExistingTxns = applyAccountRefToExistingTxns;
    }

    public void setIsCustom(boolean isCustom) {
        this.isCustom = isCustom;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public void setManufacturerId(long manufacturerId) {
        this.manufacturerId = manufacturerId;
    }
}
