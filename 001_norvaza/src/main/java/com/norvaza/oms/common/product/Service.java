/*
 * Describes a service sold as a Saleable of type 2. It adds an accounting-system id, an optional
 * expense account, a service group and flags for insurer-specific and returnable services. It
 * extends Saleable directly rather than Product, so it keeps its own expense account field.
 */
package com.norvaza.oms.common.product;

/**
 * A service, as held by the client and exchanged with the OMS server.
 */
public class Service extends Saleable {

    private static final long serialVersionUID = 1L;

    {
        // The instance initializer runs before any constructor body, so every Service reports type
        // 2 from getSaleableType and getItemType.
        setSaleableType(2);
    }

    private String accountingId;
    /**
     * This is a Long, unlike Product's long, so it can be null when no expense account is set.
     */
    private Long expenseAccountId;
    private long serviceGroupId;
    private boolean insurerSpecific;
    private boolean returnable;
    private boolean applyAccountRefToExistingTxns;
    private long serviceId;

    public String getAccountingId() {
        return accountingId;
    }

    public Long getExpenseAccountId() {
        return expenseAccountId;
    }

    public long getServiceGroupId() {
        return serviceGroupId;
    }

    public boolean isInsurerSpecific() {
        return insurerSpecific;
    }

    public boolean isReturnable() {
        return returnable;
    }

    public void setAccountingId(String accountingId) {
        this.accountingId = accountingId;
    }

    public void setApplyAccountRefToExistingTxns(boolean applyAccountRefToExistingTxns) {
        this.applyAccountRefToExistingTxns = applyAccountRefToExistingTxns;
    }

    public void setExpenseAccountId(Long expenseAccountId) {
        this.expenseAccountId = expenseAccountId;
    }

    public void setInsurerSpecific(boolean insurerSpecific) {
        this.insurerSpecific = insurerSpecific;
    }

    public void setReturnable(boolean returnable) {
        this.returnable = returnable;
    }

    public void setServiceGroupId(long serviceGroupId) {
        this.serviceGroupId = serviceGroupId;
    }

    public void setServiceId(long serviceId) {
        this.serviceId = serviceId;
    }
}
