package com.norvaza.oms.quickbooks.messages.response;

import com.norvaza.oms.quickbooks.messages.request.JournalLine;

/**
 * A journal entry as returned by the accounting system.
 */
public class JournalEntryRet extends GenericTransactionRet
{
    private static final long serialVersionUID = 1L;

    private JournalLine journalDebitLine;

    public JournalLine getJournalDebitLine()
    {
        return journalDebitLine;
    }
}
