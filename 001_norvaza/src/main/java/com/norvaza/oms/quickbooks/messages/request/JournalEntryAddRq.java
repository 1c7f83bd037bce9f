/*
 * Request message that carries a single JournalEntryAdd, which in turn holds the entry's debit
 * line and credit line.
 */
package com.norvaza.oms.quickbooks.messages.request;

/**
 * Request to add a journal entry.
 */
public class JournalEntryAddRq extends GenericRequestMessage
{
    private static final long serialVersionUID = 1L;

    private JournalEntryAdd journalEntryAdd;

    public JournalEntryAdd getJournalEntryAdd()
    {
        return journalEntryAdd;
    }
}
