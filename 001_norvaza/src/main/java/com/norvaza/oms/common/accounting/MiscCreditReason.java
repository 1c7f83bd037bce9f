package com.norvaza.oms.common.accounting;

import com.norvaza.common.GenericListItem;

public class MiscCreditReason extends GenericListItem
{
    private static final long serialVersionUID = 1L;

    private String active;
    private String reasonNumber;

    public String getActive()
    {
        return active;
    }

    public String getReasonNumber()
    {
        return reasonNumber;
    }
}
