package com.norvaza.oms.quickbooks.messages.request;

public class BillAddRq extends GenericRequestMessage
{
    private static final long serialVersionUID = 1L;
}
