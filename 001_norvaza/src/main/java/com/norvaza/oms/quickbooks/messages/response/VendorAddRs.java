package com.norvaza.oms.quickbooks.messages.response;

public class VendorAddRs extends GenericResponseMessage
{
    private static final long serialVersionUID = 1L;
}
