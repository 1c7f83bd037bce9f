/*
 * Response holding the cheque that was added, as a CheckRet, which adds no fields beyond those of
 * GenericTransactionRet.
 */
package com.norvaza.oms.quickbooks.messages.response;

/**
 * Response to adding a cheque.
 */
public class CheckAddRs extends GenericResponseMessage
{
    private static final long serialVersionUID = 1L;

    private CheckRet checkRet;

    public CheckRet getCheckRet()
    {
        return checkRet;
    }
}
