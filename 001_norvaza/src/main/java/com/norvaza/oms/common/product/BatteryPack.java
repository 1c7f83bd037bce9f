/*
 * Describes a battery pack product: its accounting id, how many cells it holds and their size id,
 * and whether it can be returned, with no logic beyond the fields.
 */
package com.norvaza.oms.common.product;

import java.math.BigDecimal;

/**
 * A battery pack, as held by the client and exchanged with the OMS server.
 */
public class BatteryPack extends Product {

    private static final long serialVersionUID = 1L;

    {
        // Tags each new pack with saleable kind 0, which BundleItem records and uses to find the
        // pack among the settings' items of that kind.
        setSaleableType(0);
    }

    private String accountingId;
    private long cellQuantity;
    private long cellSizeId;
    private boolean returnable;
    private boolean applyAccountRefToExistingTxns;
    private long packId;

    public String getAccountingId() {
        return accountingId;
    }

    public long getCellQuantity() {
        return cellQuantity;
    }

    public long getCellSizeId() {
        return cellSizeId;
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

    public void setCellQuantity(long cellQuantity) {
        this.cellQuantity = cellQuantity;
    }

    public void setCellSizeId(long cellSizeId) {
        this.cellSizeId = cellSizeId;
    }


    public void setPackId(long packId) {
        this.packId = packId;
    }

    public void setReturnable(boolean returnable) {
        this.returnable = returnable;
    }



}
