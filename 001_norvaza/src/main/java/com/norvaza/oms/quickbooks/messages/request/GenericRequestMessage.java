/*
 * Abstract base that the request classes extend, holding the fields they share: an id, a message,
 * a description and two transaction type codes. Each subclass adds its own payload or identifier
 * fields.
 */
package com.norvaza.oms.quickbooks.messages.request;

import java.io.Serializable;

/**
 * A request sent to the accounting system. The transaction type numbers the kind of request (0 invoice, 1 purchase order, ... 25 payment method).
 */
public abstract class GenericRequestMessage implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String requestID;
    private String message;
    private String description;
    /**
     * Primitive ints default to 0, which the class comment maps to invoice, so an instance whose
     * type was never assigned reads as an invoice request.
     */
    private int transactionType;
    private int deletedItemTransactionType;

    public String getRequestID()
    {
        return requestID;
    }

    public void setRequestID(String requestID)
    {
        this.requestID = requestID;
    }

    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public String getDescription()
    {
        return description;
    }

    public int getTransactionType()
    {
        return transactionType;
    }

    public int getDeletedItemTransactionType()
    {
        return deletedItemTransactionType;
    }
}
