package com.norvaza.oms.quickbooks.messages.request;

/**
 * Request to add a credit memo.
 */
public class CreditMemoAddRq extends GenericRequestMessage
{
    private static final long serialVersionUID = 1L;

    private CreditMemoAdd cmAdd;

    public CreditMemoAdd getCmAdd()
    {
        return cmAdd;
    }
}
