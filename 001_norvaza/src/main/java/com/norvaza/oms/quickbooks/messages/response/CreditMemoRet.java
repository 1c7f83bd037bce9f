package com.norvaza.oms.quickbooks.messages.response;

/**
 * A credit memo as returned by the accounting system.
 */
public class CreditMemoRet extends GenericCustomerTransactionRet
{
    private static final long serialVersionUID = 1L;
}
