package com.norvaza.oms.common.accounting;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * An amount of a payment or credit applied to another transaction (an invoice, a return, a credit
 * or a refund), identified by its id and AR transaction type.
 */
public abstract class PaymentApplication implements Serializable
{
    private static final long serialVersionUID = 1L;

    protected long applicationTxnId;
    protected int applicationTxnType;
    protected BigDecimal appliedAmount;
    /** Id of the transaction applied to in the accounting system. */
    protected String txnAccountingId;

    protected PaymentApplication(long applicationTxnId, int applicationTxnType, BigDecimal appliedAmount, String txnAccountingId)
    {
        this.applicationTxnId = applicationTxnId;
        this.applicationTxnType = applicationTxnType;
        this.appliedAmount = appliedAmount;
        this.txnAccountingId = txnAccountingId;
    }

    public long getApplicationTxnId()
    {
        return applicationTxnId;
    }

    public int getApplicationTxnType()
    {
        return applicationTxnType;
    }

    public BigDecimal getAppliedAmount()
    {
        return appliedAmount;
    }

    public void setAppliedAmount(BigDecimal appliedAmount)
    {
        this.appliedAmount = appliedAmount;
    }

    public String getTxnAccountingId()
    {
        return txnAccountingId;
    }
}
