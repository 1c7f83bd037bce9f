package com.norvaza.oms.quickbooks.messages.request;

import java.io.Serializable;

/**
 * A refund to a customer to add.
 */
public class ARRefundCreditCardAdd implements Serializable
{
    private static final long serialVersionUID = 1L;

    private ListRef aRAccountRef;
    private String memo;

    public ListRef getARAccountRef()
    {
        return aRAccountRef;
    }

    public String getMemo()
    {
        return memo;
    }
}
