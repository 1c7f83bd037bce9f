package com.norvaza.oms.common.accounting;

import java.math.BigDecimal;

import java.io.Serializable;

public class ManufacturerBillExpenseLine implements Serializable
{
    private static final long serialVersionUID = 1L;

    private BigDecimal amount;
    private String description;
    private int overrideExpenseAccountID;
    private int taxCode;
    private String taxCodeStr;

    public BigDecimal getAmount()
    {
        return amount;
    }

    public String getDescription()
    {
        return description;
    }

    public int getOverrideExpenseAccountID()
    {
        return overrideExpenseAccountID;
    }

    public int getTaxCode()
    {
        return taxCode;
    }

    public void setAmount(BigDecimal amount)
    {
        this.amount = amount;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public void setOverrideExpenseAccountID(int overrideExpenseAccountID)
    {
        this.overrideExpenseAccountID = overrideExpenseAccountID;
    }

    public void setTaxCodeStr(String taxCodeStr)
    {
        this.taxCodeStr = taxCodeStr;
    }

    public void setTaxCode(int taxCode)
    {
        this.taxCode = taxCode;
    }
}
