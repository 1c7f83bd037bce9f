package com.norvaza.oms.quickbooks.messages.response;

public class ItemAddRs extends GenericResponseMessage
{
    private static final long serialVersionUID = 1L;
}
