/*
 * Request message that wraps one ReceivePaymentAdd, which holds the payment's reference number,
 * memo, amount and method.
 */
package com.norvaza.oms.quickbooks.messages.request;

/**
 * Request to add a received payment.
 */
public class ReceivePaymentAddRq extends GenericRequestMessage
{
    private static final long serialVersionUID = 1L;

    private ReceivePaymentAdd receivePaymentAdd;

    public ReceivePaymentAdd getReceivePaymentAdd()
    {
        return receivePaymentAdd;
    }
}
