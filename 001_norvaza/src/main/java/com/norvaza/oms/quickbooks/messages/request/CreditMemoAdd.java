package com.norvaza.oms.quickbooks.messages.request;

import java.util.List;

import java.io.Serializable;

public class CreditMemoAdd implements Serializable
{
    private static final long serialVersionUID = 1L;

    private List billAddress;
    private String refNumber;

    public List getBillAddress()
    {
        return billAddress;
    }

    public String getRefNumber()
    {
        return refNumber;
    }
}
