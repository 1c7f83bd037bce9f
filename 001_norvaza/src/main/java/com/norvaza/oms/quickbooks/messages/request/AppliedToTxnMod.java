package com.norvaza.oms.quickbooks.messages.request;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * An application of a received payment to a transaction.
 */
public class AppliedToTxnMod implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String txnID;
    private BigDecimal paymentAmount;

    public String getTxnID()
    {
        return txnID;
    }

    public void setTxnID(String txnID)
    {
        this.txnID = txnID;
    }

    public BigDecimal getPaymentAmount()
    {
        return paymentAmount;
    }

    public void setPaymentAmount(BigDecimal paymentAmount)
    {
        this.paymentAmount = paymentAmount;
    }
}
