package com.norvaza.oms.quickbooks.messages.request;

import java.io.Serializable;

public abstract class GenericRequestMessage implements Serializable
{
    private static final long serialVersionUID = 1L;

    private int deletedItemTransactionType;
    private String description;
    private String message;
    private String requestID;
    private int transactionType;

    public int getDeletedItemTransactionType()
    {
        return deletedItemTransactionType;
    }

    public String getDescription()
    {
        return description;
    }

    public String getMessage()
    {
        return message;
    }

    public String getRequestID()
    {
        return requestID;
    }

    public int getTransactionType()
    {
        return transactionType;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public void setRequestID(String requestID)
    {
        this.requestID = requestID;
    }
}
