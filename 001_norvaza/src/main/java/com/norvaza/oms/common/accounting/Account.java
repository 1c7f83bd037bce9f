package com.norvaza.oms.common.accounting;

import com.norvaza.common.GenericListItem;

/**
 * An account of the clinic's chart of accounts (e.g. type 1 income, 6 bank, 7 petty cash). The
 * item id is the account id and the description its name.
 */
public class Account extends GenericListItem implements Comparable<GenericListItem>
{
    private static final long serialVersionUID = 1L;

    private int accountType;

    public Account()
    {
    }

    public Account(long accountId, String accountName, int accountType)
    {
        setItemId(accountId);
        setDescription(accountName);
        this.accountType = accountType;
    }

    public long getAccountId()
    {
        return getItemId();
    }

    public String getAccountName()
    {
        return getDescription();
    }

    public int getAccountType()
    {
        return accountType;
    }

    /**
     * Accounts sort by name.
     */
    public int compareTo(GenericListItem other)
    {
        return String.valueOf(getDescription()).compareToIgnoreCase(String.valueOf(other.getDescription()));
    }
}
