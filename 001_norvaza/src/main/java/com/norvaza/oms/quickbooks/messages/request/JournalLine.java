/*
 * Describes one side of a journal entry: the account it posts to and the entity it concerns, each
 * as a ListRef holding a list id and a full name, plus a free-text memo.
 */
package com.norvaza.oms.quickbooks.messages.request;

import java.io.Serializable;

/**
 * A debit or credit line of a journal entry.
 */
public class JournalLine implements Serializable
{
    private static final long serialVersionUID = 1L;

    private ListRef accountRef;
    private ListRef entityRef;
    private String memo;

    public ListRef getAccountRef()
    {
        return accountRef;
    }

    public ListRef getEntityRef()
    {
        return entityRef;
    }

    public String getMemo()
    {
        return memo;
    }
}
