package com.norvaza.oms.quickbooks.messages.request;

public class TxnVoidRq extends GenericRequestMessage
{
    private static final long serialVersionUID = 1L;

    private String txnId;
    private int txnVoidType;
    private String syncToken;

    public String getTxnId()
    {
        return txnId;
    }

    public int getTxnVoidType()
    {
        return txnVoidType;
    }

    public void setSyncToken(String syncToken)
    {
        this.syncToken = syncToken;
    }
}
