/*
 * Response holding the account that was added, as an AccountRet carrying its new list id and edit
 * sequence, alongside the inherited status fields.
 */
package com.norvaza.oms.quickbooks.messages.response;

/**
 * Response to adding an account.
 */
public class AccountAddRs extends GenericResponseMessage
{
    private static final long serialVersionUID = 1L;

    private AccountRet accountRet;

    public AccountRet getAccountRet()
    {
        return accountRet;
    }
}
