/*
 * Pairs one debit line with one credit line for a journal entry to add; each is a JournalLine
 * carrying an account, an entity and a memo, and either one may be null.
 */
package com.norvaza.oms.quickbooks.messages.request;

import java.io.Serializable;

/**
 * A journal entry to add.
 */
public class JournalEntryAdd implements Serializable
{
    private static final long serialVersionUID = 1L;

    private JournalLine journalDebitLine;
    private JournalLine journalCreditLine;

    public JournalLine getJournalDebitLine()
    {
        return journalDebitLine;
    }

    public JournalLine getJournalCreditLine()
    {
        return journalCreditLine;
    }
}
