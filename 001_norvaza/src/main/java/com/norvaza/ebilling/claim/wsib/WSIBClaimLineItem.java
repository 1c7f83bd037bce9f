package com.norvaza.ebilling.claim.wsib;

import java.math.BigDecimal;
import java.util.List;

import java.io.Serializable;

public class WSIBClaimLineItem implements Serializable
{
    private static final long serialVersionUID = 1L;

    private BigDecimal adjudicatedAmount;
    private List adjudicatedStatus;
    private String adjudicationExplanationCode;
    private long adjudicatorLineId;
    private String description;
    private BigDecimal netAmount;
    private int productOrServiceCode;
    private String quantity;
    private BigDecimal unitPrice;

    public BigDecimal getAdjudicatedAmount()
    {
        return adjudicatedAmount;
    }

    public List getAdjudicatedStatus()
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

    public int getProductOrServiceCode()
    {
        return productOrServiceCode;
    }

    public String getQuantity()
    {
        return quantity;
    }

    public BigDecimal getUnitPrice()
    {
        return unitPrice;
    }
}
