package com.norvaza.oms.quickbooks.messages.response;

public class InvoiceAddRs extends GenericResponseMessage
{
    private static final long serialVersionUID = 1L;
}
