package com.norvaza.oms.common.product;

import java.math.BigDecimal;

/**
 * A hearing aid model option, as held by the client and exchanged with the OMS server.
 */
public class HearingAidModelOption extends Saleable {

    private static final long serialVersionUID = 1L;

    {
        setSaleableType(4);
    }

    private long expenseAccountId;
    private boolean isCustom;
    private long manufacturerId;
    private BigDecimal vendorPrice;
    private String accountingId;
    private boolean applyAccountRefToExistingTxns;
    private int modelId;
    private char vendorTaxCode;

    public long getExpenseAccountId() {
        return expenseAccountId;
    }

    public boolean getIsCustom() {
        return isCustom;
    }

    public long getManufacturerId() {
        return manufacturerId;
    }

    public BigDecimal getVendorPrice() {
        return vendorPrice;
    }

    public void setAccountingId(String accountingId) {
        this.accountingId = accountingId;
    }

    public void setApplyAccountRefToExistingTxns(boolean applyAccountRefToExistingTxns) {
        this.applyAccountRefToExistingTxns = applyAccountRefToExistingTxns;
    }

    public void setExpenseAccountId(long expenseAccountId) {
        this.expenseAccountId = expenseAccountId;
    }

    public void setIsCustom(boolean isCustom) {
        this.isCustom = isCustom;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public void setVendorPrice(BigDecimal vendorPrice) {
        this.vendorPrice = vendorPrice;
    }

    public void setVendorTaxCode(char vendorTaxCode) {
        this.vendorTaxCode = vendorTaxCode;
    }

    public void setManufacturerId(long manufacturerId) {
        this.manufacturerId = manufacturerId;
    }
}
