/*
 * Carries the vendor, as a ListRef holding a list id and a full name, together with a memo for a
 * purchase order to add.
 */
package com.norvaza.oms.quickbooks.messages.request;

import java.io.Serializable;

/**
 * A purchase order to add.
 */
public class PurchaseOrderAdd implements Serializable
{
    private static final long serialVersionUID = 1L;

    private ListRef vendorRef;
    private String memo;

    public ListRef getVendorRef()
    {
        return vendorRef;
    }

    public String getMemo()
    {
        return memo;
    }
}
