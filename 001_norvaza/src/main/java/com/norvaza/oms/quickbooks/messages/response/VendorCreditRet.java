package com.norvaza.oms.quickbooks.messages.response;

import com.norvaza.oms.quickbooks.messages.request.ListRef;

/**
 * A vendor credit as returned by the accounting system.
 */
public class VendorCreditRet extends GenericTransactionRet
{
    private static final long serialVersionUID = 1L;

    private ListRef vendorRef;

    public ListRef getVendorRef()
    {
        return vendorRef;
    }
}
