/*
 * Holds one bank deposit: the header fields (date, branch, trip, user, deposit account, optional
 * cash-back account and amount, memo, sync and exclusion markers) and four lists of the client and
 * insurer payments and refunds chosen for it. Callers fill the deposit through its setters, and
 * calculateDepositTotalWithoutCredits then walks all four lists to get the net money deposited.
 * The list setters keep the caller's list object itself rather than a copy, so later changes to
 * that list show up in the deposit. The date is taken in as a date4j DateTime but stored and
 * returned as a java.util.Date.
 */
package com.norvaza.oms.common.accounting;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import hirondelle.date4j.DateTime;

/**
 * A bank deposit of the payments received and the refunds paid at a location, into a deposit
 * account, less any cash back.
 */
public class BankDeposit implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Transaction type of a bank deposit, next to the AR transaction types. */
    private static final int BANK_DEPOSIT_TRANSACTION_TYPE = 9;

    private long depositId;
    private Date depositDate;
    private long branchId;
    private long tripId;
    private long userId;
    private long depositAccountId;
    /**
     * Boxed so a deposit can have no cash-back account; the cash-back amount is stored beside it
     * but is not part of the computed total.
     */
    private Long cashBackAccountId;
    private BigDecimal cashBackAmount;
    private String memo;
    private String accountingId;
    private boolean syncRequested;
    private Long excludedById;
    private boolean manualEntry;
    /**
     * The lists start empty, so a new deposit with no transactions totals zero; the loops in
     * calculateDepositTotalWithoutCredits expect non-null lists.
     */
    private List<ClientPayment> clientPayments = new ArrayList<ClientPayment>();
    private List<InsurerPayment> insurerPayments = new ArrayList<InsurerPayment>();
    private List<ClientRefund> clientRefunds = new ArrayList<ClientRefund>();
    private List<InsurerRefund> insurerRefunds = new ArrayList<InsurerRefund>();

    public int getTransactionType()
    {
        return BANK_DEPOSIT_TRANSACTION_TYPE;
    }

    public long getDepositId()
    {
        return depositId;
    }

    public void setDepositId(long depositId)
    {
        this.depositId = depositId;
    }

    public Date getDepositDate()
    {
        return depositDate;
    }

    public void setDepositDate(DateTime depositDate)
    {
        // The DateTime has no zone, so it is read as a wall-clock time in the JVM's default time
        // zone; for example, midnight becomes the instant of local midnight on the machine running
        // this. Null clears the date.
        this.depositDate = depositDate == null ? null : new Date(depositDate.getMilliseconds(TimeZone.getDefault()));
    }

    public long getBranchId()
    {
        return branchId;
    }

    public long getTripId()
    {
        return tripId;
    }

    public void setTripId(long tripId)
    {
        this.tripId = tripId;
    }

    public long getUserId()
    {
        return userId;
    }

    public long getDepositAccountId()
    {
        return depositAccountId;
    }

    public Long getCashBackAccountId()
    {
        return cashBackAccountId;
    }

    public BigDecimal getCashBackAmount()
    {
        return cashBackAmount;
    }

    public void setCashBackAmount(BigDecimal cashBackAmount)
    {
        this.cashBackAmount = cashBackAmount;
    }

    public String getMemo()
    {
        return memo;
    }

    public void setMemo(String memo)
    {
        this.memo = memo;
    }

    public String getAccountingId()
    {
        return accountingId;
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

    public List<ClientPayment> getClientPayments()
    {
        return clientPayments;
    }

    @SuppressWarnings("unchecked")
    public void setClientPayments(List<? extends ClientPayment> clientPayments)
    {
        // The cast is unchecked and only changes the static type; the caller's list is stored as
        // is.
        this.clientPayments = (List<ClientPayment>) clientPayments;
    }

    public List<InsurerPayment> getInsurerPayments()
    {
        return insurerPayments;
    }

    @SuppressWarnings("unchecked")
    public void setInsurerPayments(List<? extends InsurerPayment> insurerPayments)
    {
        this.insurerPayments = (List<InsurerPayment>) insurerPayments;
    }

    public List<ClientRefund> getClientRefunds()
    {
        return clientRefunds;
    }

    @SuppressWarnings("unchecked")
    public void setClientRefunds(List<? extends ClientRefund> clientRefunds)
    {
        this.clientRefunds = (List<ClientRefund>) clientRefunds;
    }

    public List<InsurerRefund> getInsurerRefunds()
    {
        return insurerRefunds;
    }

    @SuppressWarnings("unchecked")
    public void setInsurerRefunds(List<? extends InsurerRefund> insurerRefunds)
    {
        this.insurerRefunds = (List<InsurerRefund>) insurerRefunds;
    }

    /**
     * @return the payments less the refunds of the deposit, counting of each insurer payment only
     *         the money received (not the credits applied through it); cash back is not deducted
     */
    public BigDecimal calculateDepositTotalWithoutCredits()
    {
        BigDecimal total = BigDecimal.ZERO;
        for (ClientPayment payment : clientPayments)
        {
            // A payment with no amount counts as zero rather than failing.
            total = total.add(nonNull(payment.getPaymentAmount()));
        }
        for (InsurerPayment payment : insurerPayments)
        {
            // Only the money actually received counts: an insurer payment of 100 that carries 30
            // of credits adds 70. With a client payment of 200, that insurer payment and a client
            // refund of 50, the total is 200 + 70 - 50 = 220.
            total = total.add(nonNull(payment.getPaymentAmount())).subtract(payment.getCreditAmount());
        }
        for (ClientRefund refund : clientRefunds)
        {
            total = total.subtract(nonNull(refund.getRefundAmount()));
        }
        for (InsurerRefund refund : insurerRefunds)
        {
            total = total.subtract(nonNull(refund.getRefundAmount()));
        }
        return total;
    }

    private static BigDecimal nonNull(BigDecimal amount)
    {
        // Shared by all four loops, so missing amounts on any payment or refund are treated as
        // zero.
        return amount == null ? BigDecimal.ZERO : amount;
    }

    public void setBranchId(long branchId)
    {
        this.branchId = branchId;
    }

    public void setUserId(long userId)
    {
        this.userId = userId;
    }

    public void setDepositAccountId(long depositAccountId)
    {
        this.depositAccountId = depositAccountId;
    }

    public void setCashBackAccountId(Long cashBackAccountId)
    {
        this.cashBackAccountId = cashBackAccountId;
    }
}
