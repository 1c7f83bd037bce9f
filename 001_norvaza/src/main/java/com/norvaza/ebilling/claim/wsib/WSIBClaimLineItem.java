/*
 * Holds one line of an electronic claim for reading only: what was claimed, its unit price and
 * quantity, its net amount, and the adjudicator's line id, amount, status and explanation code.
 * The amounts are BigDecimal and may be null; EBillingUtil.calculateClaimTotal adds up netAmount
 * over a claim's lines and skips any line whose netAmount is null.
 */
package com.norvaza.ebilling.claim.wsib;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A line of an electronic claim: the product or service claimed, its price and quantity, and how it was adjudicated.
 */
public class WSIBClaimLineItem implements Serializable
{
    private static final long serialVersionUID = 1L;

    private BigDecimal adjudicatedAmount;
    private String adjudicatedStatus;
    private String adjudicationExplanationCode;
    /**
     * A primitive long, so an id that was never set reads as 0, not null.
     */
    private long adjudicatorLineId;
    private String description;
    private BigDecimal netAmount;
    private String productOrServiceCode;
    /**
     * A primitive int that defaults to 0; nothing in this class multiplies it by unitPrice, so
     * netAmount is not derived here.
     */
    private int quantity;
    private BigDecimal unitPrice;

    public BigDecimal getAdjudicatedAmount()
    {
        return adjudicatedAmount;
    }

    public String getAdjudicatedStatus()
    {
        return adjudicatedStatus;
    }

    public String getAdjudicationExplanationCode()
    {
        return adjudicationExplanationCode;
    }

    public long getAdjudicatorLineId()
    {
        return adjudicatorLineId;
    }

    public String getDescription()
    {
        return description;
    }

    public BigDecimal getNetAmount()
    {
        return netAmount;
    }

    public String getProductOrServiceCode()
    {
        return productOrServiceCode;
    }

    public int getQuantity()
    {
        return quantity;
    }

    public BigDecimal getUnitPrice()
    {
        return unitPrice;
    }
}
