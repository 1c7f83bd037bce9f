package com.norvaza.oms.quickbooks.messages.request;

import java.io.Serializable;

/**
 * A vendor bill to add.
 */
public class BillAdd implements Serializable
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
