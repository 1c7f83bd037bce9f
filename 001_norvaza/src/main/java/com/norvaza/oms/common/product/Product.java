/*
 * Adds the vendor side of a product to the client side kept by Saleable: the expense account its
 * bills go to, the price and tax code the vendor bills, and whether its stock is tracked. Repair
 * extends this class and fills these fields in its constructor.
 */
package com.norvaza.oms.common.product;

import java.math.BigDecimal;

/**
 * A product, as held by the client and exchanged with the OMS server.
 */
public class Product extends Saleable {

    private static final long serialVersionUID = 1L;

    private long expenseAccountId;
    private BigDecimal vendorPrice;
    /**
     * No default is given, so this stays the char zero value until it is set.
     */
    private char vendorTaxCode;
    private boolean trackInventory;

    public long getExpenseAccountId() {
        return expenseAccountId;
    }

    public void setExpenseAccountId(long expenseAccountId) {
        this.expenseAccountId = expenseAccountId;
    }

    public BigDecimal getVendorPrice() {
        return vendorPrice;
    }

    public void setVendorPrice(BigDecimal vendorPrice) {
        this.vendorPrice = vendorPrice;
    }

    public char getVendorTaxCode() {
        return vendorTaxCode;
    }

    public void setVendorTaxCode(char vendorTaxCode) {
        this.vendorTaxCode = vendorTaxCode;
    }

    public boolean isTrackInventory() {
        return trackInventory;
    }

    public void setTrackInventory(boolean trackInventory) {
        this.trackInventory = trackInventory;
    }
}
