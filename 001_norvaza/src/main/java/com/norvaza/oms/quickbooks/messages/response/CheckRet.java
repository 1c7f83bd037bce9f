package com.norvaza.oms.quickbooks.messages.response;

/**
 * A cheque as returned by the accounting system.
 */
public class CheckRet extends GenericTransactionRet
{
    private static final long serialVersionUID = 1L;
}
