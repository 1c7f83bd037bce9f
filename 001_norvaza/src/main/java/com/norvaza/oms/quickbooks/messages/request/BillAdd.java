package com.norvaza.oms.quickbooks.messages.request;

import java.io.Serializable;

public class BillAdd implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String refNumber;
    private String vendorRef;

    public String getRefNumber()
    {
        return refNumber;
    }

    public String getVendorRef()
    {
        return vendorRef;
    }
}
