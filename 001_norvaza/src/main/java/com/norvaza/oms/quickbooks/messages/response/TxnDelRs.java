package com.norvaza.oms.quickbooks.messages.response;

/**
 * Response to deleting a transaction.
 */
public class TxnDelRs extends GenericResponseMessage
{
    private static final long serialVersionUID = 1L;
}
