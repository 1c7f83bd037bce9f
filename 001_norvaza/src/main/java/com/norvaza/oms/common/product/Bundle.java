package com.norvaza.oms.common.product;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.insurer.InsurerID;
import java.math.BigDecimal;
import java.util.ArrayList;

import org.apache.commons.lang3.SerializationUtils;

/**
 * A bundle: several items sold together, each with a quantity, priced at the sum of their
 * client prices.
 */
public class Bundle extends Saleable {

    private static final long serialVersionUID = 1L;

    {
        setSaleableType(10);
    }

    private InsurerID insurerID;
    private ArrayList<BundleItem> items;
    private long tripId;

    /**
     * Adds an item to the bundle, or adds to its quantity when the bundle has it already.
     */
    public void addSaleableItem(Saleable saleable, GlobalSettings settings, int quantity) {
        if (items == null) {
            items = new ArrayList<BundleItem>();
        }
        for (BundleItem item : items) {
            if (item.getSaleable(settings) == saleable || (item.getItemId() == saleable.getItemId()
                    && item.getItemType() == saleable.getSaleableType())) {
                item.setQuantity(item.getQuantity() + quantity);
                return;
            }
        }
        items.add(new BundleItem(getItemId(), saleable, quantity));
    }

    /**
     * @return the price of the bundle: the client price of each item times its quantity
     */
    public BigDecimal calculatePrice(GlobalSettings settings) {
        BigDecimal total = BigDecimal.ZERO;
        if (items != null) {
            for (BundleItem item : items) {
                Saleable saleable = item.getSaleable(settings);
                if (saleable != null && saleable.getClientPrice() != null) {
                    total = total.add(saleable.getClientPrice().multiply(BigDecimal.valueOf(item.getQuantity())));
                }
            }
        }
        return total;
    }

    public Bundle cloneBundle() throws CloneNotSupportedException {
        return SerializationUtils.clone(this);
    }

    public InsurerID getInsurerID() {
        return insurerID;
    }

    public ArrayList<BundleItem> getItems() {
        return items;
    }

    /**
     * @return the items of the bundle, once each
     */
    public ArrayList<Saleable> getSaleableItems(GlobalSettings settings) {
        ArrayList<Saleable> saleables = new ArrayList<Saleable>();
        if (items != null) {
            for (BundleItem item : items) {
                Saleable saleable = item.getSaleable(settings);
                if (saleable != null) {
                    saleables.add(saleable);
                }
            }
        }
        return saleables;
    }

    public long getTripId() {
        return tripId;
    }

    public void removeBundleItem(BundleItem item) {
        if (items != null) {
            items.remove(item);
        }
    }

    public void setTripId(long tripId) {
        this.tripId = tripId;
    }

    public void setInsurerID(InsurerID insurerID) {
        this.insurerID = insurerID;
    }
}
