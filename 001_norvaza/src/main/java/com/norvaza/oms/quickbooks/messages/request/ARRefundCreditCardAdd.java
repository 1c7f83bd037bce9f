package com.norvaza.oms.quickbooks.messages.request;

import java.io.Serializable;

public class ARRefundCreditCardAdd implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String aRAccountRef;
    private String memo;

    public String getARAccountRef()
    {
        return aRAccountRef;
    }

    public String getMemo()
    {
        return memo;
    }
}
