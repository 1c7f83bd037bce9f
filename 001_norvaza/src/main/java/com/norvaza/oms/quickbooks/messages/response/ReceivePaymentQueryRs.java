/*
 * Response holding the one received payment found by a query; it is read through getPaymentRet,
 * not getReceivePaymentRet as in the add and change responses.
 */
package com.norvaza.oms.quickbooks.messages.response;

/**
 * Response to a received payment query.
 */
public class ReceivePaymentQueryRs extends GenericResponseMessage
{
    private static final long serialVersionUID = 1L;

    private ReceivePaymentRet paymentRet;

    public ReceivePaymentRet getPaymentRet()
    {
        return paymentRet;
    }
}
