package com.norvaza.oms.common.product;

import java.math.BigDecimal;

/**
 * A accessory, as held by the client and exchanged with the OMS server.
 */
public class Accessory extends Product {

    private static final long serialVersionUID = 1L;

    private long accountingId;
    private long categoryId;
    private long manufacturerId;
    private boolean hasSerialNumber;
    private boolean returnable;
    private long accessoryId;
    private boolean active;
    private boolean applyAccountRefToExistingTxns;
    private String catalogNo;
    private BigDecimal clientPrice;
    private char clientTaxCode;
    private String description;
    private long expenseAccountId;
    private long incomeAccountId;
    private BigDecimal vendorPrice;
    private char vendorTaxCode;

    public long getAccountingId() {
        return accountingId;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public long getManufacturerId() {
        return manufacturerId;
    }

    public boolean isHasSerialNumber() {
        return hasSerialNumber;
    }

    public boolean isReturnable() {
        return returnable;
    }

    public void setAccessoryId(long accessoryId) {
        this.accessoryId = accessoryId;
    }

    public void setAccountingId(long accountingId) {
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

    public void setHasSerialNumber(boolean hasSerialNumber) {
        this.hasSerialNumber = hasSerialNumber;
    }

    public void setIncomeAccountId(long incomeAccountId) {
        this.incomeAccountId = incomeAccountId;
    }

    public void setReturnable(boolean returnable) {
        this.returnable = returnable;
    }

    public void setVendorPrice(BigDecimal vendorPrice) {
        this.vendorPrice = vendorPrice;
    }

    public void setVendorTaxCode(char vendorTaxCode) {
        this.vendorTaxCode = vendorTaxCode;
    }
}
