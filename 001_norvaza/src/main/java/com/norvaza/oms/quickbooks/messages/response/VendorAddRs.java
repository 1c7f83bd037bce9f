/*
 * Response holding the vendor that was added, as a VendorRet carrying its list id and edit
 * sequence.
 */
package com.norvaza.oms.quickbooks.messages.response;

/**
 * Response to adding a vendor.
 */
public class VendorAddRs extends GenericResponseMessage
{
    private static final long serialVersionUID = 1L;

    private VendorRet vendorRet;

    public VendorRet getVendorRet()
    {
        return vendorRet;
    }
}
