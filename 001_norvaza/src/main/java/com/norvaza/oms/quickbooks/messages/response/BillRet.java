package com.norvaza.oms.quickbooks.messages.response;

import com.norvaza.oms.quickbooks.messages.request.ListRef;

/**
 * A vendor bill as returned by the accounting system.
 */
public class BillRet extends GenericTransactionRet
{
    private static final long serialVersionUID = 1L;

    private ListRef vendorRef;
    private String refNumber;

    public ListRef getVendorRef()
    {
        return vendorRef;
    }

    public String getRefNumber()
    {
        return refNumber;
    }
}
