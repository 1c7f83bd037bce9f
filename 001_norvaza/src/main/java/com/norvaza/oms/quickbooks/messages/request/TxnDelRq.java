package com.norvaza.oms.quickbooks.messages.request;

public class TxnDelRq extends GenericRequestMessage
{
    private static final long serialVersionUID = 1L;

    private int txnDelType;
    private String txnId;
    private String syncToken;

    public int getTxnDelType()
    {
        return txnDelType;
    }

    public String getTxnId()
    {
        return txnId;
    }

    public void setSyncToken(String syncToken)
    {
        this.syncToken = syncToken;
    }
}
