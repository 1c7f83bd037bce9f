package com.norvaza.oms.common.accounting;

import com.norvaza.common.GenericListItem;

public class Account extends GenericListItem
{
    private static final long serialVersionUID = 1L;

    private long accountId;
    private int accountType;

    public long getAccountId()
    {
        return accountId;
    }

    public int getAccountType()
    {
        return accountType;
    }

    private String accountName;

    public String getAccountName()
    {
        return accountName;
    }
}
