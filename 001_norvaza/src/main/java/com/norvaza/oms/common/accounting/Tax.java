package com.norvaza.oms.common.accounting;

import com.norvaza.common.GenericListItem;

public class Tax extends GenericListItem
{
    private static final long serialVersionUID = 1L;

    private String name;
    private long taxId;

    public String getName()
    {
        return name;
    }

    public long getTaxId()
    {
        return taxId;
    }

}
