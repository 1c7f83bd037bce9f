package com.norvaza.oms.quickbooks.messages.request;

import java.util.List;

import java.io.Serializable;

public class VendorCreditAdd implements Serializable
{
    private static final long serialVersionUID = 1L;

    private List creditLineItems;
    private String memo;

    public List getCreditLineItems()
    {
        return creditLineItems;
    }

    public String getMemo()
    {
        return memo;
    }
}
