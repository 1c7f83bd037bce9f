package com.norvaza.oms.common.product;

import com.norvaza.oms.common.GlobalSettings;
import java.io.Serializable;

/**
 * An item of a bundle and its quantity. The item is named by its id and kind, and found in the
 * clinic settings.
 */
public class BundleItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private long bundleId;
    private long itemId;
    private int itemType;
    private int quantity;

    /** Creates an empty item (filled in by the server mapping). */
    public BundleItem() {
    }

    /**
     * @param bundleId the bundle
     * @param saleable the item
     * @param quantity how many of it the bundle holds
     */
    public BundleItem(long bundleId, Saleable saleable, int quantity) {
        this.bundleId = bundleId;
        this.itemId = saleable.getItemId();
        this.itemType = saleable.getSaleableType();
        this.quantity = quantity;
    }

    public long getBundleId() {
        return bundleId;
    }

    public void setBundleId(long bundleId) {
        this.bundleId = bundleId;
    }

    public long getItemId() {
        return itemId;
    }

    public int getItemType() {
        return itemType;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * @return the item, from the settings' items of its kind, or null when it is not there
     */
    public Saleable getSaleable(GlobalSettings settings) {
        if (settings.getSaleableCollection(itemType) != null) {
            for (Saleable saleable : settings.getSaleableCollection(itemType)) {
                if (saleable.getItemId() == itemId) {
                    return saleable;
                }
            }
        }
        return null;
    }
}
