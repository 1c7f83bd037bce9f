package com.norvaza.oms.pricingupdate;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A pricing update item, as held by the client and exchanged with the OMS server.
 */
public class PricingUpdateItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String itemDescription;
    private long manufacturerId;
    private BigDecimal newVendorPrice;
    private BigDecimal oldVendorPrice;
    private int updateItemType;

    public String getItemDescription() {
        return itemDescription;
    }

    public long getManufacturerId() {
        return manufacturerId;
    }

    public BigDecimal getNewVendorPrice() {
        return newVendorPrice;
    }

    public BigDecimal getOldVendorPrice() {
        return oldVendorPrice;
    }

    public int getUpdateItemType() {
        return updateItemType;
    }

    public void setNewVendorPrice(BigDecimal newVendorPrice) {
        this.newVendorPrice = newVendorPrice;
    }
}
