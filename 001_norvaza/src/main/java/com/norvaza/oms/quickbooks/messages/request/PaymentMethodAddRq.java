package com.norvaza.oms.quickbooks.messages.request;

public class PaymentMethodAddRq extends GenericRequestMessage
{
    private static final long serialVersionUID = 1L;

    private String paymentMethodAdd;

    public String getPaymentMethodAdd()
    {
        return paymentMethodAdd;
    }
}
