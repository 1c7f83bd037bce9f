package com.norvaza.oms.quickbooks.messages.response;

public class TxnVoidRs extends GenericResponseMessage
{
    private static final long serialVersionUID = 1L;
}
