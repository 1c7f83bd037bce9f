package com.norvaza.oms.quickbooks.messages.request;

/**
 * Request to add a refund to a customer.
 */
public class ARRefundCreditCardAddRq extends GenericRequestMessage
{
    private static final long serialVersionUID = 1L;

    private ARRefundCreditCardAdd aRRefundCreditCardAdd;

    public ARRefundCreditCardAdd getARRefundCreditCardAdd()
    {
        return aRRefundCreditCardAdd;
    }
}
