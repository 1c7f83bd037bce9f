package com.norvaza.oms.quickbooks.messages.response;

/**
 * Response to adding a vendor credit.
 */
public class VendorCreditAddRs extends GenericResponseMessage
{
    private static final long serialVersionUID = 1L;

    private VendorCreditRet vcRet;

    public VendorCreditRet getVcRet()
    {
        return vcRet;
    }
}
