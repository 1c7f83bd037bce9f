package com.norvaza.oms.quickbooks.messages.response;

/**
 * A customer as returned by the accounting system.
 */
public class CustomerRet extends ListRet
{
    private static final long serialVersionUID = 1L;
}
