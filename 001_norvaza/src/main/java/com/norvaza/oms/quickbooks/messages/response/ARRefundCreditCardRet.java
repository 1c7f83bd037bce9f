package com.norvaza.oms.quickbooks.messages.response;

/**
 * A refund to a customer as returned by the accounting system.
 */
public class ARRefundCreditCardRet extends GenericTransactionRet
{
    private static final long serialVersionUID = 1L;
}
