package com.norvaza.oms.quickbooks.messages.request;

import java.io.Serializable;

/**
 * An account to add.
 */
public class AccountAdd implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String name;
    private String accountType;

    public String getName()
    {
        return name;
    }

    public String getAccountType()
    {
        return accountType;
    }
}
