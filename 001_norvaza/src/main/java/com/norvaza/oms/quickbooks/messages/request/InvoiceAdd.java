package com.norvaza.oms.quickbooks.messages.request;

import java.util.List;

import java.io.Serializable;

public class InvoiceAdd implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String memo;
    private String refNumber;
    private List shipAddress;

    public String getMemo()
    {
        return memo;
    }

    public String getRefNumber()
    {
        return refNumber;
    }

    public List getShipAddress()
    {
        return shipAddress;
    }
}
