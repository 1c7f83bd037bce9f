package com.norvaza.oms.quickbooks.messages.request;

import java.io.Serializable;

public class JournalEntryAdd implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String journalCreditLine;
    private String journalDebitLine;

    public String getJournalCreditLine()
    {
        return journalCreditLine;
    }

    public String getJournalDebitLine()
    {
        return journalDebitLine;
    }
}
