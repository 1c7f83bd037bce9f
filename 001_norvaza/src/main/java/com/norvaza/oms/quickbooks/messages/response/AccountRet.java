package com.norvaza.oms.quickbooks.messages.response;

/**
 * An account as returned by the accounting system.
 */
public class AccountRet extends ListRet
{
    private static final long serialVersionUID = 1L;
}
