package com.norvaza.oms.quickbooks.messages.request;

/**
 * Request to add a vendor credit.
 */
public class VendorCreditAddRq extends GenericRequestMessage
{
    private static final long serialVersionUID = 1L;

    private VendorCreditAdd vcAdd;

    public VendorCreditAdd getVcAdd()
    {
        return vcAdd;
    }
}
