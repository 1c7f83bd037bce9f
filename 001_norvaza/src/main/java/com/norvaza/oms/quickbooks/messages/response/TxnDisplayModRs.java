package com.norvaza.oms.quickbooks.messages.response;

/**
 * Response to opening a transaction for display.
 */
public class TxnDisplayModRs extends GenericResponseMessage
{
    private static final long serialVersionUID = 1L;
}
