/*
 * Response holding the received payment that was added, as a ReceivePaymentRet carrying its
 * customer and the transactions it was applied to.
 */
package com.norvaza.oms.quickbooks.messages.response;

/**
 * Response to adding a received payment.
 */
public class ReceivePaymentAddRs extends GenericResponseMessage
{
    private static final long serialVersionUID = 1L;

    private ReceivePaymentRet receivePaymentRet;

    public ReceivePaymentRet getReceivePaymentRet()
    {
        return receivePaymentRet;
    }
}
