/*
 * Request message that names a transaction by id together with a display type; the two-argument
 * constructor sets both fields, while the no-argument constructor leaves both null.
 */
package com.norvaza.oms.quickbooks.messages.request;

/**
 * Request to open a transaction for display in the accounting system.
 */
public class TxnDisplayModRq extends GenericRequestMessage
{
    private static final long serialVersionUID = 1L;

    private String txnID;
    /**
     * Declared as Integer rather than int, so an unset display type stays null instead of reading
     * as zero.
     */
    private Integer txnDisplayType;

    public TxnDisplayModRq()
    {
    }

    public TxnDisplayModRq(String txnID, Integer txnDisplayType)
    {
        this.txnID = txnID;
        this.txnDisplayType = txnDisplayType;
    }

    public String getTxnID()
    {
        return txnID;
    }

    public Integer getTxnDisplayType()
    {
        return txnDisplayType;
    }
}
