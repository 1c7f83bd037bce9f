/*
 * Request message that wraps one PaymentMethodAdd; getPaymentMethodAdd returns null until that
 * field is assigned.
 */
package com.norvaza.oms.quickbooks.messages.request;

/**
 * Request to add a payment method.
 */
public class PaymentMethodAddRq extends GenericRequestMessage
{
    private static final long serialVersionUID = 1L;

    private PaymentMethodAdd paymentMethodAdd;

    public PaymentMethodAdd getPaymentMethodAdd()
    {
        return paymentMethodAdd;
    }
}
