/*
 * Base class holding the fields every receivable transaction shares and answering the interface's
 * id, date, accounting id, sync and exclusion queries from them, leaving type, description and
 * amounts to subclasses. The fields are protected so subclasses fill them directly; excludedById
 * and manualEntry have no setter here.
 */
package com.norvaza.oms.common.accounting;

import java.sql.Timestamp;
import java.util.Date;

/**
 * State shared by the accounts receivable transactions: ids, time, location, client and the
 * accounting synchronization flags.
 */
public abstract class AbstractARTransaction implements ARTransaction, Cloneable
{
    private static final long serialVersionUID = 1L;

    /** Id of the payment, credit, refund, invoice or entry. */
    protected Long transactionId;
    protected Timestamp transactionTime;
    protected String accountingID;
    protected Long tripId;
    /**
     * The branch is a primitive and reads 0 until set, while the trip and client ids are Long and
     * stay null when absent.
     */
    protected long branchId;
    protected Long clientId;
    protected String clientName;
    /** A transaction is recorded for the accounting synchronization; one not requested (nor entered by hand) is historical. */
    protected boolean syncRequested = true;
    protected Long excludedById;
    protected boolean manualEntry;

    public Long getTransactionId()
    {
        return transactionId;
    }

    public Date getTransactionDate()
    {
        // Returns the stored Timestamp itself as a Date, null when no time was set, so the date
        // carries the time of day too.
        return transactionTime;
    }

    public String getAccountingID()
    {
        return accountingID;
    }

    public void setAccountingID(String accountingID)
    {
        this.accountingID = accountingID;
    }

    /**
     * Returns the trip the transaction belongs to, null when it has none.
     */
    public Long getTransactionTripId()
    {
        return tripId;
    }

    public long getBranchId()
    {
        return branchId;
    }

    public Long getClientId()
    {
        return clientId;
    }

    public void setClientId(Long clientId)
    {
        this.clientId = clientId;
    }

    public String getClientName()
    {
        return clientName;
    }

    public void setClientName(String clientName)
    {
        this.clientName = clientName;
    }

    public boolean isSyncRequested()
    {
        return syncRequested;
    }

    public void setSyncRequested(boolean syncRequested)
    {
        this.syncRequested = syncRequested;
    }

    public Long getExcludedById()
    {
        return excludedById;
    }

    public boolean isManualEntry()
    {
        return manualEntry;
    }

    public void setBranchId(long branchId)
    {
        this.branchId = branchId;
    }

    public Timestamp getTransactionTime()
    {
        return transactionTime;
    }

    public void setTransactionTime(Timestamp transactionTime)
    {
        this.transactionTime = transactionTime;
    }
}
