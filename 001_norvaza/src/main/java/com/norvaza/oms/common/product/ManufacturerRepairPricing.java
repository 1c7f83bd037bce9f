/*
 * Holds the price of one repair type from one vendor: the vendor price and markup, client and
 * vendor tax codes, expense and income accounts, an accounting id, and whether the pricing is
 * active. It is a plain serializable bean with no pricing arithmetic of its own.
 */
package com.norvaza.oms.common.product;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A manufacturer repair pricing, as held by the client and exchanged with the OMS server.
 */
public class ManufacturerRepairPricing implements Serializable {

    private static final long serialVersionUID = 1L;

    private String accountingId;
    /**
     * Tax codes are single chars, and an unset one holds the char zero value, not a space or a
     * letter.
     */
    private char clientTaxCode;
    private long expenseAccountId;
    private long incomeAccountId;
    /**
     * The BigDecimal fields stay null until set, so code reading repairMarkup or vendorPrice must
     * handle null.
     */
    private BigDecimal repairMarkup;
    private long repairTypeId;
    private long vendorId;
    private BigDecimal vendorPrice;
    private char vendorTaxCode;
    /**
     * A new pricing starts inactive, because false is the default until setActive(true) is called.
     */
    private boolean active;

    public String getAccountingId() {
        return accountingId;
    }

    public char getClientTaxCode() {
        return clientTaxCode;
    }

    public long getExpenseAccountId() {
        return expenseAccountId;
    }

    public long getIncomeAccountId() {
        return incomeAccountId;
    }

    public BigDecimal getRepairMarkup() {
        return repairMarkup;
    }

    public long getRepairTypeId() {
        return repairTypeId;
    }

    public long getVendorId() {
        return vendorId;
    }

    public BigDecimal getVendorPrice() {
        return vendorPrice;
    }

    public char getVendorTaxCode() {
        return vendorTaxCode;
    }

    public boolean isActive() {
        return active;
    }

    public void setAccountingId(String accountingId) {
        this.accountingId = accountingId;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setClientTaxCode(char clientTaxCode) {
        this.clientTaxCode = clientTaxCode;
    }

    public void setExpenseAccountId(long expenseAccountId) {
        this.expenseAccountId = expenseAccountId;
    }

    public void setIncomeAccountId(long incomeAccountId) {
        this.incomeAccountId = incomeAccountId;
    }

    public void setRepairMarkup(BigDecimal repairMarkup) {
        this.repairMarkup = repairMarkup;
    }

    public void setVendorPrice(BigDecimal vendorPrice) {
        this.vendorPrice = vendorPrice;
    }

    public void setVendorTaxCode(char vendorTaxCode) {
        this.vendorTaxCode = vendorTaxCode;
    }

    public void setRepairTypeId(long repairTypeId) {
        this.repairTypeId = repairTypeId;
    }

    public void setVendorId(long vendorId) {
        this.vendorId = vendorId;
    }
}
