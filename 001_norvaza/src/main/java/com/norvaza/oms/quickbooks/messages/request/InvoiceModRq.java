package com.norvaza.oms.quickbooks.messages.request;

public class InvoiceModRq extends GenericRequestMessage
{
    private static final long serialVersionUID = 1L;
}
