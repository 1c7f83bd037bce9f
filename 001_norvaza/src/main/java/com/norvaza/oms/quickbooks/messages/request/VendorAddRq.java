package com.norvaza.oms.quickbooks.messages.request;

public class VendorAddRq extends GenericRequestMessage
{
    private static final long serialVersionUID = 1L;

    private String vendorAdd;

    public String getVendorAdd()
    {
        return vendorAdd;
    }
}
