/*
 * Describes an accessory product: its accounting id, category, manufacturer, and whether it
 * carries a serial number or can be returned. It is a plain serializable bean whose only logic is
 * fixing its saleable kind when it is created.
 */
package com.norvaza.oms.common.product;

import java.math.BigDecimal;

/**
 * An accessory, as held by the client and exchanged with the OMS server.
 */
public class Accessory extends Product {

    private static final long serialVersionUID = 1L;

    {
        // The instance initializer runs on every construction, after the Product constructor, and
        // tags accessories with kind 1. BundleItem stores this kind and uses it to find the item
        // in the settings' collection for that kind.
        setSaleableType(1);
    }

    private String accountingId;
    private long categoryId;
    private long manufacturerId;
    private boolean hasSerialNumber;
    private boolean returnable;
    private long accessoryId;
    private boolean applyAccountRefToExistingTxns;

    public String getAccountingId() {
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

    public void setAccountingId(String accountingId) {
        this.accountingId = accountingId;
    }

    public void setApplyAccountRefToExistingTxns(boolean applyAccountRefToExistingTxns) {
        this.applyAccountRefToExistingTxns = applyAccountRefToExistingTxns;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }


    public void setHasSerialNumber(boolean hasSerialNumber) {
        this.hasSerialNumber = hasSerialNumber;
    }

    public void setManufacturerId(long manufacturerId) {
        this.manufacturerId = manufacturerId;
    }

    public void setReturnable(boolean returnable) {
        this.returnable = returnable;
    }


}
