package com.norvaza.oms.quickbooks.messages.response;

import java.io.Serializable;

public class AppliedToTxnRet implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String txnID;

    public String getTxnID()
    {
        return txnID;
    }
}
