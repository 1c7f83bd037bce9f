package com.norvaza.oms.quickbooks.messages.request;

import java.io.Serializable;

public class CheckAdd implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String accountRef;
    private String memo;

    public String getAccountRef()
    {
        return accountRef;
    }

    public String getMemo()
    {
        return memo;
    }
}
