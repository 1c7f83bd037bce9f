/*
 * Response holding the received payment after a change, including its current edit sequence and
 * the transactions it is applied to.
 */
package com.norvaza.oms.quickbooks.messages.response;

/**
 * Response to changing a received payment.
 */
public class ReceivePaymentModRs extends GenericResponseMessage
{
    private static final long serialVersionUID = 1L;

    private ReceivePaymentRet receivePaymentRet;

    public ReceivePaymentRet getReceivePaymentRet()
    {
        return receivePaymentRet;
    }
}
