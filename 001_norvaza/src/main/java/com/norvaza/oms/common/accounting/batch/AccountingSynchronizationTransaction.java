package com.norvaza.oms.common.accounting.batch;

import java.math.BigDecimal;

public class AccountingSynchronizationTransaction extends GenericAccountingSynchronizationItem
{
    private static final long serialVersionUID = 1L;

    private String accountingId;
    private AccountingSynchronizationMessage accountingSynchronizationMessage;
    private BigDecimal amount;
    private long appliedToId;
    private long clientId;
    private long displayAppliedToId;
    private long displayTransactionId;
    private int messageTypeId;
    private String reference;
    private long transactionId;

    public String getAccountingId()
    {
        return accountingId;
    }

    public AccountingSynchronizationMessage getAccountingSynchronizationMessage()
    {
        return accountingSynchronizationMessage;
    }

    public BigDecimal getAmount()
    {
        return amount;
    }

    public long getAppliedToId()
    {
        return appliedToId;
    }

    public long getClientId()
    {
        return clientId;
    }

    public long getDisplayAppliedToId()
    {
        return displayAppliedToId;
    }

    public long getDisplayTransactionId()
    {
        return displayTransactionId;
    }

    public int getMessageTypeId()
    {
        return messageTypeId;
    }

    public String getReference()
    {
        return reference;
    }

    public long getTransactionId()
    {
        return transactionId;
    }

    public void setAccountingSynchronizationMessage(AccountingSynchronizationMessage accountingSynchronizationMessage)
    {
        this.accountingSynchronizationMessage = accountingSynchronizationMessage;
    }
}
