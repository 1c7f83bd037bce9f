package com.norvaza.oms.common.order;

import com.norvaza.oms.common.insurer.InsurerSaleableCoverage;
import com.norvaza.oms.common.product.Saleable;
import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import org.apache.commons.lang3.SerializationUtils;

/**
 * One line of a client order: the item sold (a {@link Saleable}), its unit price, quantity, tax
 * code and discount, and the insurer coverage chosen for it. Returned quantities are kept on the
 * line.
 */
public class SaleableSale implements Serializable {

    private static final long serialVersionUID = 1L;

    private static final BigDecimal HUNDRED = new BigDecimal(100);

    private Saleable saleable;
    private String description;
    private BigDecimal price = BigDecimal.ZERO;
    private long quantity = 1;
    private long returnedQuantity;
    private char clientTaxCode;
    private BigDecimal discount;
    private BigDecimal discountPercentage;
    private DiscountReason discountReason;
    private Long publicInsurerId;
    private InsurerSaleableCoverage selectedInsurerCoverage;

    /**
     * @return a deep copy of the line, made by serialization, that can be edited without changing
     *         the original
     */
    public static SaleableSale deepClone(SaleableSale sale) {
        return sale == null ? null : SerializationUtils.clone(sale);
    }

    /**
     * @param forQuantity the quantity the discount is wanted for, or null for the line's quantity
     * @return the discount of the line: with a percentage discount, that percentage of the unit
     *         price times the quantity (at the price's scale); otherwise the discount amount held
     */
    public BigDecimal calculateDiscount(Long forQuantity) {
        long qty = forQuantity == null ? quantity : forQuantity.longValue();
        if (discountPercentage == null) {
            return discount;
        }
        BigDecimal gross = (price == null ? BigDecimal.ZERO : price).multiply(BigDecimal.valueOf(qty));
        return gross.multiply(discountPercentage).divide(HUNDRED, Math.max(2, gross.scale()), RoundingMode.HALF_UP);
    }

    /**
     * @return the discount of the whole line (zero when there is none)
     */
    public BigDecimal getLineDiscount() {
        BigDecimal d = calculateDiscount(null);
        return d == null ? BigDecimal.ZERO : d;
    }

    /**
     * @return unit price times quantity, less the line discount
     */
    public BigDecimal calculateSubtotal() {
        BigDecimal gross = (price == null ? BigDecimal.ZERO : price).multiply(BigDecimal.valueOf(quantity));
        return gross.subtract(getLineDiscount());
    }

    public Saleable getSaleable() {
        return saleable;
    }

    public void setSaleable(Saleable saleable) {
        this.saleable = saleable;
    }

    /**
     * @return the description of the line, or the item's own when none was entered
     */
    public String getDescription() {
        if (description == null && saleable != null) {
            return saleable.getDescription();
        }
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public long getQuantity() {
        return quantity;
    }

    public void setQuantity(long quantity) {
        this.quantity = quantity;
    }

    public long getReturnedQuantity() {
        return returnedQuantity;
    }

    public void setReturnedQuantity(long returnedQuantity) {
        this.returnedQuantity = returnedQuantity;
    }

    public char getClientTaxCode() {
        return clientTaxCode;
    }

    public void setClientTaxCode(char clientTaxCode) {
        this.clientTaxCode = clientTaxCode;
    }

    public BigDecimal getDiscount() {
        return discount;
    }

    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    public BigDecimal getDiscountPercentage() {
        return discountPercentage;
    }

    public void setDiscountPercentage(BigDecimal discountPercentage) {
        this.discountPercentage = discountPercentage;
    }

    public DiscountReason getDiscountReason() {
        return discountReason;
    }

    public void setDiscountReason(DiscountReason discountReason) {
        this.discountReason = discountReason;
    }

    /**
     * @return the public insurer (e.g. a government program) the line is billed to, or null
     */
    public Long getPublicInsurerId() {
        return publicInsurerId;
    }

    public void setPublicInsurerId(Long publicInsurerId) {
        this.publicInsurerId = publicInsurerId;
    }

    /**
     * @return the insurer coverage chosen for the line, or null when the client pays it
     */
    public InsurerSaleableCoverage getSelectedInsurerCoverage() {
        return selectedInsurerCoverage;
    }

    public void setSelectedInsurerCoverage(InsurerSaleableCoverage selectedInsurerCoverage) {
        this.selectedInsurerCoverage = selectedInsurerCoverage;
    }
}
