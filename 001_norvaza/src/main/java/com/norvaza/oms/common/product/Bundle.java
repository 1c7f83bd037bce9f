package com.norvaza.oms.common.product;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.insurer.InsurerID;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import org.apache.commons.lang3.SerializationUtils;

/**
 * A bundle, as held by the client and exchanged with the OMS server.
 */
public class Bundle extends Saleable {

    private static final long serialVersionUID = 1L;

    private InsurerID insurerID;
    private ArrayList<BundleItem> items;
    private long tripId;

    public void addSaleableItem(Saleable arg0, GlobalSettings arg1, int arg2) {
        // MORDER-TODO
    }

    public BigDecimal calculatePrice(GlobalSettings arg0) {
        // MORDER-TODO
        return null;
    }

    public Bundle cloneBundle() {
        return (Bundle) SerializationUtils.clone(this);
    }

    public InsurerID getInsurerID() {
        return insurerID;
    }

    public ArrayList<BundleItem> getItems() {
        return items;
    }

    public List<Saleable> getSaleableItems(GlobalSettings arg0) {
        // MORDER-TODO
        return null;
    }

    public long getTripId() {
        return tripId;
    }

    public void removeBundleItem(BundleItem arg0) {
        // MORDER-TODO
    }
}
