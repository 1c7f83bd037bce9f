package com.norvaza.oms.common.order;

import com.norvaza.oms.common.product.MiscellaneousItem;
import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A saleable sale, as held by the client and exchanged with the OMS server.
 */
public class SaleableSale implements Serializable {

    private static final long serialVersionUID = 1L;

    private String clientTaxCode;
    private String description;
    private BigDecimal discount;
    private BigDecimal discountPercentage;
    private DiscountReason discountReason;
    private BigDecimal lineDiscount;
    private BigDecimal price;
    private Long publicInsurerId;
    private long quantity;
    private long returnedQuantity;
    private MiscellaneousItem saleable;
    private Object selectedInsurerCoverage;

    public BigDecimal calculateDiscount(long arg0) {
        // MORDER-TODO
        return null;
    }

    public BigDecimal calculateSubtotal() {
        // MORDER-TODO
        return null;
    }

    public static Object deepClone(SaleableSale arg0) {
        // MORDER-TODO
        return null;
    }

    public String getClientTaxCode() {
        return clientTaxCode;
    }

    public String getDescription() {
        return description;
    }

    public BigDecimal getDiscount() {
        return discount;
    }

    public BigDecimal getDiscountPercentage() {
        return discountPercentage;
    }

    public DiscountReason getDiscountReason() {
        return discountReason;
    }

    public BigDecimal getLineDiscount() {
        return lineDiscount;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public Long getPublicInsurerId() {
        return publicInsurerId;
    }

    public long getQuantity() {
        return quantity;
    }

    public long getReturnedQuantity() {
        return returnedQuantity;
    }

    public MiscellaneousItem getSaleable() {
        return saleable;
    }

    public Object getSelectedInsurerCoverage() {
        return selectedInsurerCoverage;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    public void setDiscountPercentage(BigDecimal discountPercentage) {
        this.discountPercentage = discountPercentage;
    }

    public void setDiscountReason(DiscountReason discountReason) {
        this.discountReason = discountReason;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public void setQuantity(long quantity) {
        this.quantity = quantity;
    }

    public void setReturnedQuantity(long returnedQuantity) {
        this.returnedQuantity = returnedQuantity;
    }

    public void setSaleable(MiscellaneousItem saleable) {
        this.saleable = saleable;
    }
}
