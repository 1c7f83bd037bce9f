package com.norvaza.oms.quickbooks.messages.request;

public class TxnDisplayModRq extends GenericRequestMessage
{
    private static final long serialVersionUID = 1L;
}
