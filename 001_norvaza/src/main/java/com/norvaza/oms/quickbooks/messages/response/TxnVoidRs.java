package com.norvaza.oms.quickbooks.messages.response;

/**
 * Response to voiding a transaction.
 */
public class TxnVoidRs extends GenericResponseMessage
{
    private static final long serialVersionUID = 1L;
}
