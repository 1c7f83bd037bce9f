/*
 * Response holding the credit memo that was added, as a CreditMemoRet carrying the customer
 * reference plus the common transaction fields.
 */
package com.norvaza.oms.quickbooks.messages.response;

/**
 * Response to adding a credit memo.
 */
public class CreditMemoAddRs extends GenericResponseMessage
{
    private static final long serialVersionUID = 1L;

    private CreditMemoRet creditMemoRet;

    public CreditMemoRet getCreditMemoRet()
    {
        return creditMemoRet;
    }
}
