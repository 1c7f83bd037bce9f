/*
 * Response holding the bill that was added, as a BillRet that adds its vendor and reference number
 * to the transaction fields.
 */
package com.norvaza.oms.quickbooks.messages.response;

/**
 * Response to adding a bill.
 */
public class BillAddRs extends GenericResponseMessage
{
    private static final long serialVersionUID = 1L;

    private BillRet billRet;

    public BillRet getBillRet()
    {
        return billRet;
    }
}
