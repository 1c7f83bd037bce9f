package com.norvaza.oms.common.product;

import com.norvaza.oms.common.insurer.InsurerID;
import java.util.List;

/**
 * A bundle, as held by the client and exchanged with the OMS server.
 */
public class Bundle extends Saleable {

    private static final long serialVersionUID = 1L;

    private InsurerID insurerID;
    private List<BundleItem> items;
    private long tripId;
    private boolean active;
    private String description;
    private long itemId;

    public Object cloneBundle() {
        // MORDER-TODO
        return null;
    }

    public InsurerID getInsurerID() {
        return insurerID;
    }

    public List<BundleItem> getItems() {
        return items;
    }

    public long getTripId() {
        return tripId;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }
}
