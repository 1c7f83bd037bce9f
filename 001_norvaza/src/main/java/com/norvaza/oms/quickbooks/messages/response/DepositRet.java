package com.norvaza.oms.quickbooks.messages.response;

import com.norvaza.oms.quickbooks.messages.request.ListRef;

/**
 * A bank deposit as returned by the accounting system.
 */
public class DepositRet extends GenericTransactionRet
{
    private static final long serialVersionUID = 1L;

    private ListRef depositToAccountRef;

    public ListRef getDepositToAccountRef()
    {
        return depositToAccountRef;
    }
}
