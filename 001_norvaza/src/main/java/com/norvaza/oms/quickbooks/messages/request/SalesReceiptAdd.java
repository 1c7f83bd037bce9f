package com.norvaza.oms.quickbooks.messages.request;

import java.io.Serializable;

public class SalesReceiptAdd implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String memo;
    private String refNumber;

    public String getMemo()
    {
        return memo;
    }

    public String getRefNumber()
    {
        return refNumber;
    }
}
