/*
 * Response holding the deposit that was added, as a DepositRet that names the account the money
 * was deposited to.
 */
package com.norvaza.oms.quickbooks.messages.response;

/**
 * Response to adding a deposit.
 */
public class DepositAddRs extends GenericResponseMessage
{
    private static final long serialVersionUID = 1L;

    private DepositRet depositRet;

    public DepositRet getDepositRet()
    {
        return depositRet;
    }
}
