package com.norvaza.oms.quickbooks.messages.response;

public class JournalEntryRet extends GenericTransactionRet
{
    private static final long serialVersionUID = 1L;

    private String editSequence;
    private String journalDebitLine;

    public String getEditSequence()
    {
        return editSequence;
    }

    public String getJournalDebitLine()
    {
        return journalDebitLine;
    }
}
