package com.norvaza.oms.common.accounting;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import com.norvaza.common.GenericListItem;

/**
 * A tax code (one letter, e.g. 'G' or 'E') given to products and bill lines: which taxes are
 * charged, and at which rate (percent).
 */
public class TaxCode extends GenericListItem implements Comparable<GenericListItem>
{
    private static final long serialVersionUID = 1L;

    private static final BigDecimal HUNDRED = new BigDecimal(100);

    private char taxCode;
    private boolean taxable;
    /** Rate in percent of each tax charged, by tax id. */
    private Map<Long, BigDecimal> taxRates = new HashMap<Long, BigDecimal>();

    public char getTaxCode()
    {
        return taxCode;
    }

    public boolean isTaxable()
    {
        return taxable;
    }

    /**
     * @return true when the code is taxable and charges the given tax
     */
    public boolean appliesTax(Tax tax)
    {
        return taxable && taxRates.containsKey(Long.valueOf(tax.getTaxId()));
    }

    /**
     * @return the given tax on the amount, unrounded; zero when the code does not charge it
     */
    public BigDecimal calculateTax(BigDecimal amount, Tax tax)
    {
        if (!appliesTax(tax))
        {
            return BigDecimal.ZERO;
        }
        return amount.multiply(taxRates.get(Long.valueOf(tax.getTaxId()))).divide(HUNDRED);
    }

    /**
     * @return the amount plus every tax the code charges on it, unrounded
     */
    BigDecimal calculateTotal(BigDecimal amount)
    {
        BigDecimal total = amount;
        if (taxable)
        {
            for (BigDecimal rate : taxRates.values())
            {
                total = total.add(amount.multiply(rate).divide(HUNDRED));
            }
        }
        return total;
    }

    /**
     * Tax codes sort by their letter.
     */
    public int compareTo(GenericListItem other)
    {
        if (other instanceof TaxCode)
        {
            return Character.compare(taxCode, ((TaxCode) other).taxCode);
        }
        return String.valueOf(getDescription()).compareToIgnoreCase(String.valueOf(other.getDescription()));
    }

    public void setTaxCode(char taxCode)
    {
        this.taxCode = taxCode;
    }

    public void setTaxable(boolean taxable)
    {
        this.taxable = taxable;
    }

    /**
     * @param taxRates rate in percent of each tax charged, by tax id
     */
    public void setTaxRates(Map<Long, BigDecimal> taxRates)
    {
        this.taxRates = taxRates;
    }
}
