/*
 * Carries the account reference and memo of a cheque to add; both are exposed through getters
 * only, with no setters here.
 */
package com.norvaza.oms.quickbooks.messages.request;

import java.io.Serializable;

/**
 * A cheque to add.
 */
public class CheckAdd implements Serializable
{
    private static final long serialVersionUID = 1L;

    private ListRef accountRef;
    private String memo;

    public ListRef getAccountRef()
    {
        return accountRef;
    }

    public String getMemo()
    {
        return memo;
    }
}
