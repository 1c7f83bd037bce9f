package com.norvaza.oms.quickbooks.messages.request;

public class EstimateAddRq extends GenericRequestMessage
{
    private static final long serialVersionUID = 1L;
}
