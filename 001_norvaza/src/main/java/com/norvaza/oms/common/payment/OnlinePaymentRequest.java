package com.norvaza.oms.common.payment;

import java.util.Calendar;

import java.io.Serializable;

public class OnlinePaymentRequest implements Serializable
{
    private static final long serialVersionUID = 1L;

    private long branchId;
    private long clientId;
    private Calendar createdTime;
    private long creatorId;

    public long getBranchId()
    {
        return branchId;
    }

    public long getClientId()
    {
        return clientId;
    }

    public Calendar getCreatedTime()
    {
        return createdTime;
    }

    public long getCreatorId()
    {
        return creatorId;
    }

    // TODO getJournalEntry(ResourceBundle,<null>,<null>,boolean)  e.g. String entryText = onlinePaymentRequest.
}
