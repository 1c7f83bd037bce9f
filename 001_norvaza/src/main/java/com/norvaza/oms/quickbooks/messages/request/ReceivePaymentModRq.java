/*
 * Request message that wraps one ReceivePaymentMod, which names the payment by transaction id and
 * carries its changes.
 */
package com.norvaza.oms.quickbooks.messages.request;

/**
 * Request to change a received payment.
 */
public class ReceivePaymentModRq extends GenericRequestMessage
{
    private static final long serialVersionUID = 1L;

    private ReceivePaymentMod receivePaymentMod;

    public ReceivePaymentMod getReceivePaymentMod()
    {
        return receivePaymentMod;
    }
}
