package com.norvaza.oms.common.product;

import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.insurer.InsurerSaleableCoverage;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;

/**
 * A saleable, as held by the client and exchanged with the OMS server.
 */
public class Saleable implements Serializable {

    private static final long serialVersionUID = 1L;

    private Object catalogNo;
    private BigDecimal clientPrice;
    private String clientTaxCode;
    private String description;
    private long incomeAccountId;
    private InsurerSaleableCoverage insurerCoverage;
    private long itemId;
    private int itemType;
    private String name;
    private int saleableType;
    private Map tripSpecificPricingMap;
    private boolean active;

    public Object cloneSaleable() {
        // MORDER-TODO
        return null;
    }

    public Object getCatalogNo() {
        return catalogNo;
    }

    public BigDecimal getClientPrice() {
        return clientPrice;
    }

    public String getClientTaxCode() {
        return clientTaxCode;
    }

    public String getDescription() {
        return description;
    }

    public long getIncomeAccountId() {
        return incomeAccountId;
    }

    public InsurerSaleableCoverage getInsurerCoverage() {
        return insurerCoverage;
    }

    public InsurerSaleableCoverage getInsurerCoverage(InsurerID arg0) {
        // MORDER-TODO
        return null;
    }

    public long getItemId() {
        return itemId;
    }

    public int getItemType() {
        return itemType;
    }

    public String getName() {
        return name;
    }

    public int getSaleableType() {
        return saleableType;
    }

    public BigDecimal getTripSpecificPrice(long arg0) {
        // MORDER-TODO
        return null;
    }

    public Map getTripSpecificPricingMap() {
        return tripSpecificPricingMap;
    }

    public boolean isActive() {
        return active;
    }
}
