/*
 * Records a journal entry on a client's account, holding its amount, memo, cheque number, debit
 * and credit accounts, optional bank-fee accounts and amount, and the payment it concerns. The id,
 * time, branch and trip live in fields inherited from AbstractARTransaction, which the setters
 * here fill. It reports transaction type 8, returns its whole amount both as the client amount and
 * as the open client amount, and reports zero for any insurer, so the entire entry always counts
 * against the client.
 */
package com.norvaza.oms.common.accounting;

import java.math.BigDecimal;
import java.sql.Timestamp;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.insurer.InsurerID;

/**
 * A journal entry on a client's account (type 8), e.g. an NSF cheque (entry type 8) or a clawback
 * (entry type 14), debiting and crediting accounts and optionally booking a bank fee.
 */
public class ClientARJournalEntry extends AbstractARTransaction implements ClientARTransaction
{
    private static final long serialVersionUID = 1L;

    private Long entryTypeId;
    /**
     * Starts at zero, so the amount getters return zero rather than null before setAmount is
     * called.
     */
    private BigDecimal amount = BigDecimal.ZERO;
    private String memo;
    private String chequeNumber;
    private long debitAccountId;
    private long creditAccountId;
    /**
     * The bank-fee accounts and amount are boxed so they can stay null when the entry books no
     * fee.
     */
    private Long bankFeeDebitAccountId;
    private Long bankFeeCreditAccountId;
    private BigDecimal bankFeeAmount;
    /** The payment the entry concerns, e.g. the cheque returned NSF. */
    private Long paymentId;
    private Long modifierId;

    public int getTransactionType()
    {
        return 8;
    }

    public long getEntryId()
    {
        // An entry not saved yet has no transactionId and reports 0.
        return transactionId == null ? 0 : transactionId.longValue();
    }

    public void setEntryTime(Timestamp entryTime)
    {
        this.transactionTime = entryTime;
    }

    public void setBranchId(long branchId)
    {
        this.branchId = branchId;
    }

    public void setTripId(long tripId)
    {
        // Boxed into the inherited Long trip field.
        this.tripId = Long.valueOf(tripId);
    }

    public Long getEntryTypeId()
    {
        return entryTypeId;
    }

    public void setEntryTypeId(Long entryTypeId)
    {
        this.entryTypeId = entryTypeId;
    }

    public void setAmount(BigDecimal amount)
    {
        this.amount = amount;
    }

    public String getMemo()
    {
        return memo;
    }

    public void setMemo(String memo)
    {
        this.memo = memo;
    }

    public String getChequeNumber()
    {
        return chequeNumber;
    }

    public void setDebitAccountId(long debitAccountId)
    {
        this.debitAccountId = debitAccountId;
    }

    public void setCreditAccountId(long creditAccountId)
    {
        this.creditAccountId = creditAccountId;
    }

    public void setBankFeeDebitAccountId(Long bankFeeDebitAccountId)
    {
        this.bankFeeDebitAccountId = bankFeeDebitAccountId;
    }

    public void setBankFeeCreditAccountId(Long bankFeeCreditAccountId)
    {
        this.bankFeeCreditAccountId = bankFeeCreditAccountId;
    }

    public void setBankFeeAmount(BigDecimal bankFeeAmount)
    {
        this.bankFeeAmount = bankFeeAmount;
    }

    public Long getPaymentId()
    {
        return paymentId;
    }

    public void setPaymentId(Long paymentId)
    {
        this.paymentId = paymentId;
    }

    public void setModifierId(Long modifierId)
    {
        this.modifierId = modifierId;
    }

    /**
     * A journal entry is not applied: all of it stays on the client's balance.
     */
    /**
     * @return the memo of the entry
     */
    public String getDescription(GlobalSettings settings)
    {
        return memo;
    }

    public BigDecimal getClientAmount(GlobalSettings settings)
    {
        return amount;
    }

    public BigDecimal getOpenClientAmount(GlobalSettings settings)
    {
        // Same value as getClientAmount: nothing in this class tracks applications against the
        // entry, so none of it is ever treated as used up.
        return amount;
    }

    public BigDecimal getThirdPartyAmount(InsurerID insurer)
    {
        // A journal entry never has an insurer part, whatever insurer is asked for.
        return BigDecimal.ZERO;
    }

    public BigDecimal getOpenThirdPartyAmount(InsurerID insurer)
    {
        return BigDecimal.ZERO;
    }

    public BigDecimal getAmount()
    {
        return amount;
    }
}
