package com.norvaza.oms.quickbooks.messages.response;

public class ReceivePaymentModRs extends GenericResponseMessage
{
    private static final long serialVersionUID = 1L;
}
