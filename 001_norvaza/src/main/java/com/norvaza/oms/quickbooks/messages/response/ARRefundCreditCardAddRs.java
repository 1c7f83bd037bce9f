/*
 * Response to adding a credit card refund; it holds the refund as returned, an
 * ARRefundCreditCardRet that carries the common transaction fields such as transaction id, edit
 * sequence and subtotal.
 */
package com.norvaza.oms.quickbooks.messages.response;

/**
 * Response to adding a refund.
 */
public class ARRefundCreditCardAddRs extends GenericResponseMessage
{
    private static final long serialVersionUID = 1L;

    private ARRefundCreditCardRet aRRefundCreditCardRet;

    public ARRefundCreditCardRet getARRefundCreditCardRet()
    {
        return aRRefundCreditCardRet;
    }
}
