package com.norvaza.oms.quickbooks.messages.response;

import java.math.BigDecimal;

import java.io.Serializable;

public class GenericTransactionRet implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String memo;
    private BigDecimal subtotal;
    private String timeCreated;
    private int transactionType;

    public String getMemo()
    {
        return memo;
    }

    public BigDecimal getSubtotal()
    {
        return subtotal;
    }

    public String getTimeCreated()
    {
        return timeCreated;
    }

    public int getTransactionType()
    {
        return transactionType;
    }
}
