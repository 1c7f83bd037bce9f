package com.norvaza.oms.quickbooks.messages.request;

/**
 * Request to add a bank deposit.
 */
public class DepositAddRq extends GenericRequestMessage
{
    private static final long serialVersionUID = 1L;

    private DepositAdd depositAdd;

    public DepositAdd getDepositAdd()
    {
        return depositAdd;
    }
}
