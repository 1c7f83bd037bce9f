package com.norvaza.oms.quickbooks.messages.request;

/**
 * Request to add a vendor bill.
 */
public class BillAddRq extends GenericRequestMessage
{
    private static final long serialVersionUID = 1L;

    private BillAdd billAdd;

    public BillAdd getBillAdd()
    {
        return billAdd;
    }
}
