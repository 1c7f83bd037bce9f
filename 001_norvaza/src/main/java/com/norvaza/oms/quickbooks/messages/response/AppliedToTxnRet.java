package com.norvaza.oms.quickbooks.messages.response;

import java.io.Serializable;

/**
 * An application of a payment to a transaction, as returned by the accounting system.
 */
public class AppliedToTxnRet implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String txnID;

    public String getTxnID()
    {
        return txnID;
    }
}
