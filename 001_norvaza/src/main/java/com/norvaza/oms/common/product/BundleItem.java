package com.norvaza.oms.common.product;

import com.norvaza.oms.common.GlobalSettings;
import java.io.Serializable;

/**
 * A bundle item, as held by the client and exchanged with the OMS server.
 */
public class BundleItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private long bundleId;
    private int quantity;

    public long getBundleId() {
        return bundleId;
    }

    public int getQuantity() {
        return quantity;
    }

    public Saleable getSaleable(GlobalSettings arg0) {
        // MORDER-TODO
        return null;
    }

    public void setBundleId(long bundleId) {
        this.bundleId = bundleId;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
