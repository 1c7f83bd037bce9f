package com.norvaza.oms.quickbooks.messages.request;

import java.io.Serializable;

public class PurchaseOrderAdd implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String memo;
    private String vendorRef;

    public String getMemo()
    {
        return memo;
    }

    public String getVendorRef()
    {
        return vendorRef;
    }
}
