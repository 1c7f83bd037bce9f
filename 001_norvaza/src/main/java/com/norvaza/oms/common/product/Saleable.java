package com.norvaza.oms.common.product;

import com.norvaza.common.GenericListItem;
import com.norvaza.oms.common.insurer.InsurerHearingAidModelCoverage;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.insurer.InsurerSaleableCoverage;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang3.SerializationUtils;

/**
 * An item the clinic sells (hearing aid model, option, accessory, battery pack, service, repair,
 * bundle...): its catalog number, client price and tax code, the income account of its sales,
 * the prices insurers cover for it and the prices of the trips (locations) that sell it at
 * another price.
 */
public class Saleable extends GenericListItem implements Comparable<Saleable> {

    private static final long serialVersionUID = 1L;

    private int saleableType;
    private String catalogNo;
    private BigDecimal clientPrice;
    private char clientTaxCode;
    private long incomeAccountId;
    private List<InsurerSaleableCoverage> insurerCoverage = new ArrayList<InsurerSaleableCoverage>();
    private Map<Long, SaleableTripPricing> tripSpecificPricingMap = new HashMap<Long, SaleableTripPricing>();

    /**
     * @return a deep copy of the item, made by serialization, that can be edited without changing
     *         the original
     */
    public Saleable cloneSaleable() throws CloneNotSupportedException {
        return SerializationUtils.clone(this);
    }

    /**
     * @return the kind of item (the key of the settings' collection that holds it)
     */
    public int getSaleableType() {
        return saleableType;
    }

    /**
     * @param saleableType the kind of item: 0 battery pack, 1 accessory, 2 service, 3 hearing aid
     *        model, 4 hearing aid option, 5 repair, 8 miscellaneous item, 10 bundle
     */
    protected void setSaleableType(int saleableType) {
        this.saleableType = saleableType;
    }

    /**
     * @return the kind of item, as list items name it
     */
    public int getItemType() {
        return saleableType;
    }

    /**
     * @return the item's name (its list description)
     */
    public String getName() {
        return getDescription();
    }

    public void setName(String name) {
        setDescription(name);
    }

    public String getCatalogNo() {
        return catalogNo;
    }

    public void setCatalogNo(String catalogNo) {
        this.catalogNo = catalogNo;
    }

    public BigDecimal getClientPrice() {
        return clientPrice;
    }

    public void setClientPrice(BigDecimal clientPrice) {
        this.clientPrice = clientPrice;
    }

    /**
     * @return the price the given trip sells the item at: its own price when it has one, else the
     *         item's client price
     */
    public BigDecimal getClientPrice(long tripId) {
        BigDecimal tripPrice = getTripSpecificPrice(tripId);
        return tripPrice != null ? tripPrice : clientPrice;
    }

    public char getClientTaxCode() {
        return clientTaxCode;
    }

    public void setClientTaxCode(char clientTaxCode) {
        this.clientTaxCode = clientTaxCode;
    }

    public long getIncomeAccountId() {
        return incomeAccountId;
    }

    public void setIncomeAccountId(long incomeAccountId) {
        this.incomeAccountId = incomeAccountId;
    }

    /**
     * @return the prices insurers cover for the item
     */
    public List<InsurerSaleableCoverage> getInsurerCoverage() {
        return insurerCoverage;
    }

    /**
     * @return the coverage of the given insurer, or null when it covers none of the item
     */
    public InsurerSaleableCoverage getInsurerCoverage(InsurerID insurer) {
        if (insurerCoverage != null && insurer != null) {
            for (InsurerSaleableCoverage coverage : insurerCoverage) {
                if (insurer.equals(coverage.getInsurerID())) {
                    return coverage;
                }
            }
        }
        return null;
    }

    /**
     * @return the coverage of the given insurer for the pricing category, or null (also with no
     *         category)
     */
    public InsurerHearingAidModelCoverage getInsurerCoverage(InsurerID insurer, Long pricingCategoryId) {
        return getHearingAidInsurerCoverage(insurer, pricingCategoryId);
    }

    /**
     * @return the coverage of the given insurer for the pricing category, or null
     */
    public InsurerHearingAidModelCoverage getHearingAidInsurerCoverage(InsurerID insurer, Long pricingCategoryId) {
        if (insurerCoverage != null && insurer != null && pricingCategoryId != null) {
            for (InsurerSaleableCoverage coverage : insurerCoverage) {
                if (coverage instanceof InsurerHearingAidModelCoverage && insurer.equals(coverage.getInsurerID())
                        && ((InsurerHearingAidModelCoverage) coverage).getPricingCategoryId() == pricingCategoryId) {
                    return (InsurerHearingAidModelCoverage) coverage;
                }
            }
        }
        return null;
    }

    /**
     * @return the trip prices of the item, by trip id
     */
    public Map<Long, SaleableTripPricing> getTripSpecificPricingMap() {
        return tripSpecificPricingMap;
    }

    /**
     * @return the price of the given trip, or null when the trip sells the item at its client
     *         price
     */
    public BigDecimal getTripSpecificPrice(long tripId) {
        SaleableTripPricing pricing = tripSpecificPricingMap == null ? null : tripSpecificPricingMap.get(Long.valueOf(tripId));
        return pricing == null ? null : pricing.getClientPrice();
    }

    /**
     * @return the trip's own tax code for the item, or null when the trip has none
     */
    public Character getTripSpecificTaxCode(long tripId) {
        SaleableTripPricing pricing = tripSpecificPricingMap == null ? null : tripSpecificPricingMap.get(Long.valueOf(tripId));
        return pricing == null ? null : pricing.getClientTaxCode();
    }

    /**
     * @return the price a client pays for the item: the insurer's coverage price when the insurer
     *         covers it, else the trip's price, else the item's client price
     */
    public BigDecimal getAppropriateClientPrice(InsurerID insurer, long tripId) {
        InsurerSaleableCoverage coverage = insurer != null ? getInsurerCoverage(insurer) : null;
        return coverage != null ? coverage.getClientPrice() : getClientPrice(tripId);
    }

    /** Orders by description, ignoring case; no description sorts first. */
    public int compareTo(Saleable other) {
        String a = getDescription();
        String b = other.getDescription();
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return a.compareToIgnoreCase(b);
    }
}
