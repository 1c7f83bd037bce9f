/*
 * Base of the transaction results: transaction id, edit sequence, creation time kept as a string,
 * a numeric transaction type, subtotal and memo. Subclasses add references to a customer, a vendor
 * or an account on top of these fields.
 */
package com.norvaza.oms.quickbooks.messages.response;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A transaction as returned by the accounting system.
 */
public class GenericTransactionRet implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String txnID;
    private String editSequence;
    private String timeCreated;
    /**
     * Declared as an int, so an unset transaction type reads as 0; the subtotal, a BigDecimal,
     * reads as null when unset.
     */
    private int transactionType;
    private BigDecimal subtotal;
    private String memo;

    public String getTxnID()
    {
        return txnID;
    }

    public String getEditSequence()
    {
        return editSequence;
    }

    public String getTimeCreated()
    {
        return timeCreated;
    }

    public int getTransactionType()
    {
        return transactionType;
    }

    public BigDecimal getSubtotal()
    {
        return subtotal;
    }

    public String getMemo()
    {
        return memo;
    }
}
