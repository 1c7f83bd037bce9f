/*
 * Response holding the journal entry that was added, as a JournalEntryRet that returns the debit
 * line alongside the transaction fields.
 */
package com.norvaza.oms.quickbooks.messages.response;

/**
 * Response to adding a journal entry.
 */
public class JournalEntryAddRs extends GenericResponseMessage
{
    private static final long serialVersionUID = 1L;

    private JournalEntryRet journalEntryRet;

    public JournalEntryRet getJournalEntryRet()
    {
        return journalEntryRet;
    }
}
