package com.norvaza.oms.quickbooks.messages.request;

/**
 * Request to add an account.
 */
public class AccountAddRq extends GenericRequestMessage
{
    private static final long serialVersionUID = 1L;

    private AccountAdd accountAdd;

    public AccountAdd getAccountAdd()
    {
        return accountAdd;
    }
}
