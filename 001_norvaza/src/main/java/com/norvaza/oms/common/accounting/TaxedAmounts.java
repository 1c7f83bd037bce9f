package com.norvaza.oms.common.accounting;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import com.norvaza.oms.common.GlobalSettings;

/**
 * Amounts with their tax codes (e.g. the lines of a credit or a bill), and the taxes they carry.
 */
final class TaxedAmounts
{
    private final List<BigDecimal> amounts = new ArrayList<BigDecimal>();
    private final List<TaxCode> codes = new ArrayList<TaxCode>();

    /**
     * @param amount the amount, ignored when null
     * @param code the tax code of the amount, null when untaxed
     */
    void add(BigDecimal amount, TaxCode code)
    {
        if (amount != null)
        {
            amounts.add(amount);
            codes.add(code);
        }
    }

    /**
     * @return the taxes charged on at least one amount, in the order of the settings' taxes
     */
    List<Tax> getTaxes(GlobalSettings settings)
    {
        List<Tax> taxes = new ArrayList<Tax>();
        for (Object o : settings.getTaxes())
        {
            Tax tax = (Tax) o;
            for (TaxCode code : codes)
            {
                if (code != null && code.appliesTax(tax))
                {
                    taxes.add(tax);
                    break;
                }
            }
        }
        return taxes;
    }

    /**
     * @return the given tax on all amounts, rounded to the currency scale
     */
    BigDecimal getTaxTotal(GlobalSettings settings, Tax tax)
    {
        BigDecimal total = BigDecimal.ZERO;
        for (int i = 0; i < amounts.size(); i++)
        {
            TaxCode code = codes.get(i);
            if (code != null && code.appliesTax(tax))
            {
                total = total.add(code.calculateTax(amounts.get(i), tax));
            }
        }
        return total.setScale(settings.getCurrencyScale(), settings.getCurrencyRoundingMode());
    }

    /**
     * @return the amounts plus all their taxes
     */
    BigDecimal getTotal(GlobalSettings settings)
    {
        BigDecimal total = BigDecimal.ZERO;
        for (BigDecimal amount : amounts)
        {
            total = total.add(amount);
        }
        for (Tax tax : getTaxes(settings))
        {
            total = total.add(getTaxTotal(settings, tax));
        }
        return total;
    }
}
