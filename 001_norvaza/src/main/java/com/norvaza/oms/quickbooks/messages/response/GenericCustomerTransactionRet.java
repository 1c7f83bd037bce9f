package com.norvaza.oms.quickbooks.messages.response;

import com.norvaza.oms.quickbooks.messages.request.ListRef;

/**
 * A transaction of a customer as returned by the accounting system.
 */
public class GenericCustomerTransactionRet extends GenericTransactionRet
{
    private static final long serialVersionUID = 1L;

    private ListRef customerRef;

    public ListRef getCustomerRef()
    {
        return customerRef;
    }
}
