package com.norvaza.oms.common.product;

import java.math.BigDecimal;

/**
 * A hearing aid model option, as held by the client and exchanged with the OMS server.
 */
public class HearingAidModelOption extends Saleable {

    private static final long serialVersionUID = 1L;

    private long expenseAccountId;
    private boolean isCustom;
    private long manufacturerId;
    private BigDecimal vendorPrice;
    private Object accountingId;
    private boolean active;
    private boolean applyAccountRefToExistingTxns;
    private String catalogNo;
    private BigDecimal clientPrice;
    private char clientTaxCode;
    private String description;
    private long incomeAccountId;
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

    public void setAccountingId(Object accountingId) {
        this.accountingId = accountingId;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setApplyAccountRefToExistingTxns(boolean applyAccountRefToExistingTxns) {
        this.applyAccountRefToExistingTxns = applyAccountRefToExistingTxns;
    }

    public void setCatalogNo(String catalogNo) {
        this.catalogNo = catalogNo;
    }

    public void setClientPrice(BigDecimal clientPrice) {
        this.clientPrice = clientPrice;
    }

    public void setClientTaxCode(char clientTaxCode) {
        this.clientTaxCode = clientTaxCode;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExpenseAccountId(long expenseAccountId) {
        this.expenseAccountId = expenseAccountId;
    }

    public void setIncomeAccountId(long incomeAccountId) {
        this.incomeAccountId = incomeAccountId;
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
}
