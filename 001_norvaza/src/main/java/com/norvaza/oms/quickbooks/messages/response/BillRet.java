package com.norvaza.oms.quickbooks.messages.response;

public class BillRet extends GenericTransactionRet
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
