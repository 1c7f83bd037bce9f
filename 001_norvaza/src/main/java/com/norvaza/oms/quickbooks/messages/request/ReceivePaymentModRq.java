package com.norvaza.oms.quickbooks.messages.request;

public class ReceivePaymentModRq extends GenericRequestMessage
{
    private static final long serialVersionUID = 1L;

    private ReceivePaymentMod receivePaymentMod;

    public ReceivePaymentMod getReceivePaymentMod()
    {
        return receivePaymentMod;
    }
}
