package com.norvaza.oms.quickbooks.messages.request;

import java.io.Serializable;

public class AccountAdd implements Serializable
{
    private static final long serialVersionUID = 1L;

    private int accountType;
    private String name;

    public int getAccountType()
    {
        return accountType;
    }

    public String getName()
    {
        return name;
    }
}
