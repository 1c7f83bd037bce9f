package com.norvaza.oms.common.accounting;

import com.norvaza.common.GenericListItem;

public class TaxCode extends GenericListItem
{
    private static final long serialVersionUID = 1L;

    private int taxCode;
    private boolean taxable;

    public int getTaxCode()
    {
        return taxCode;
    }

    public boolean isTaxable()
    {
        return taxable;
    }
}
