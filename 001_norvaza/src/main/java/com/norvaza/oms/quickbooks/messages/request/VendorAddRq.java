/*
 * Request message that wraps one VendorAdd; its getter returns null until the field is assigned.
 */
package com.norvaza.oms.quickbooks.messages.request;

/**
 * Request to add a vendor.
 */
public class VendorAddRq extends GenericRequestMessage
{
    private static final long serialVersionUID = 1L;

    private VendorAdd vendorAdd;

    public VendorAdd getVendorAdd()
    {
        return vendorAdd;
    }
}
