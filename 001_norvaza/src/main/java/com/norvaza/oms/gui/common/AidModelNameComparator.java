/*
 * Orders StockAid objects by the name of their hearing aid model, looked up in the global
 * settings. It uses plain case-sensitive String ordering and casts both arguments to StockAid.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.product.StockAid;
import com.norvaza.oms.gui.OMSClient;

import java.util.Comparator;

/**
 * Compares StockAid items by model name.
 */
public class AidModelNameComparator implements Comparator {
    public int compare(Object obj1, Object obj2) {
        StockAid aid1 = (StockAid) obj1;
        StockAid aid2 = (StockAid) obj2;

        return (OMSClient.getGlobalSettings().getModel(aid1.getModelID().getModelId())).getName().compareTo(OMSClient.getGlobalSettings().getModel(aid2.getModelID().getModelId()).getName());
    }
}
