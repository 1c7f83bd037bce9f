/*
 * Request message that voids a transaction, identified by its type and its id. The sync token is
 * the only field with a setter, so it can be filled in after the request is built.
 */
package com.norvaza.oms.quickbooks.messages.request;

/**
 * Request to void a transaction of the given type.
 */
public class TxnVoidRq extends GenericRequestMessage
{
    private static final long serialVersionUID = 1L;

    private String txnVoidType;
    private String txnId;
    private String syncToken;

    public String getTxnVoidType()
    {
        return txnVoidType;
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
