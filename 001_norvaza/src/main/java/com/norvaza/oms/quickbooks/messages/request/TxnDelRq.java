/*
 * Request message that deletes a transaction, identified by its type and its id, and also carries
 * a sync token.
 */
package com.norvaza.oms.quickbooks.messages.request;

/**
 * Request to delete a transaction of the given type.
 */
public class TxnDelRq extends GenericRequestMessage
{
    private static final long serialVersionUID = 1L;

    private String txnDelType;
    private String txnId;
    /**
     * The sync token is the only field here with a setter, so it is the one value a caller can
     * fill in on a request that already exists.
     */
    private String syncToken;

    public String getTxnDelType()
    {
        return txnDelType;
    }

    public String getTxnId()
    {
        return txnId;
    }

    public String getSyncToken()
    {
        return syncToken;
    }

    public void setSyncToken(String syncToken)
    {
        this.syncToken = syncToken;
    }
}
