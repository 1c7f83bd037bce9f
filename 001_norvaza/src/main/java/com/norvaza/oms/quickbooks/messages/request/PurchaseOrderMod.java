package com.norvaza.oms.quickbooks.messages.request;

import java.io.Serializable;

public class PurchaseOrderMod implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String memo;
    private String txnID;

    public String getMemo()
    {
        return memo;
    }

    public String getTxnID()
    {
        return txnID;
    }
}
