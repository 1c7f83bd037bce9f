package com.norvaza.oms.common.accounting;

import com.norvaza.oms.common.client.Client;
import java.io.Serializable;
import java.math.BigDecimal;

/**
 * An expense line of a manufacturer's bill (e.g. shipping), with its tax code and the expense account it is booked to.
 */
public class ManufacturerBillExpenseLine implements Serializable
{
    private static final long serialVersionUID = 1L;

    private Client client;

    private BigDecimal amount;
    private String description;
    private int overrideExpenseAccountID;
    private char taxCode;

    /**
     * @param code the line's tax code, or null when it has none
     * @return the amount with the taxes of the code
     */
    public BigDecimal calculateTotal(TaxCode code)
    {
        if (amount == null)
        {
            return BigDecimal.ZERO;
        }
        return code == null ? amount : code.calculateTotal(amount);
    }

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

    public char getTaxCode()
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

    /**
     * Sets the tax code from its text, e.g. "E"; only the first letter counts.
     */
    public void setTaxCodeStr(String taxCodeStr)
    {
        this.taxCode = taxCodeStr.charAt(0);
    }

    public void setTaxCode(char taxCode)
    {
        this.taxCode = taxCode;
    }

    public void setClient(Client client) {
        this.client = client;
    }
}
