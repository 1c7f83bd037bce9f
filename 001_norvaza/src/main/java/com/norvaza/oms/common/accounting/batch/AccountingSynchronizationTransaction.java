/*
 * Describes one clinic transaction queued for synchronization with the accounting system, pairing
 * its ids, amount, client and reference with the message that carries it. Status, error and
 * modified time come from the base item. Only the linked message can be set here; every other
 * field is read-only in this class.
 */
package com.norvaza.oms.common.accounting.batch;

import java.math.BigDecimal;

/**
 * A transaction of the clinic waiting to be synchronized with the accounting system, with its message.
 */
public class AccountingSynchronizationTransaction extends GenericAccountingSynchronizationItem
{
    private static final long serialVersionUID = 1L;

    private String accountingId;
    private AccountingSynchronizationMessage accountingSynchronizationMessage;
    private BigDecimal amount;
    private long appliedToId;
    /**
     * A Long, so it can be null, unlike appliedToId and transactionId, which are primitives and
     * default to 0.
     */
    private Long clientId;
    private String displayAppliedToId;
    private String displayTransactionId;
    /**
     * Kept as a primitive int, while AccountingSynchronizationResponse holds the message type as a
     * nullable Integer.
     */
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

    public Long getClientId()
    {
        return clientId;
    }

    public String getDisplayAppliedToId()
    {
        return displayAppliedToId;
    }

    public String getDisplayTransactionId()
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

    /**
     * Only replaces the reference to the message; the message's own status and response are not
     * touched or kept in step by this call.
     */
    public void setAccountingSynchronizationMessage(AccountingSynchronizationMessage accountingSynchronizationMessage)
    {
        this.accountingSynchronizationMessage = accountingSynchronizationMessage;
    }
}
