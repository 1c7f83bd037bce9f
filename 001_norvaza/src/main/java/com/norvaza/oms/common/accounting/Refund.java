package com.norvaza.oms.common.accounting;

import java.math.BigDecimal;
import java.sql.Timestamp;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.returns.ReturnOrderID;

/**
 * A refund paid to a client or an insurer, from a payment or a credit.
 */
public abstract class Refund extends AbstractARTransaction
{
    private static final long serialVersionUID = 1L;

    protected BigDecimal refundAmount = BigDecimal.ZERO;
    protected long paymentMethodId;
    protected long refundAccountId;
    /** The payment refunded, null for a refund of a credit. */
    protected Long paymentId;
    /** Reference of the refund at the payment gateway, null when no gateway was used. */
    protected String gatewayUniqueRef;
    /** True when the refund was included in a bank deposit. */
    protected boolean deposited;
    /** The misc credit refunded, 0 for a refund of something else. */
    private long miscCreditId;
    /** The return refunded, null for a refund of something else. */
    private ReturnOrderID returnOrderId;

    public int getTransactionType()
    {
        return 4;
    }

    /**
     * @return the refund id, 0 for a refund not saved yet
     */
    public long getRefundId()
    {
        return transactionId == null ? 0 : transactionId.longValue();
    }

    public Timestamp getRefundTime()
    {
        return transactionTime;
    }

    public void setRefundTime(Timestamp refundTime)
    {
        this.transactionTime = refundTime;
    }

    /**
     * @return the description of the payment method the refund was paid with
     */
    public String getDescription(GlobalSettings settings)
    {
        return settings.getPaymentMethod(paymentMethodId).getDescription();
    }

    public BigDecimal getRefundAmount()
    {
        return refundAmount;
    }

    public void setRefundAmount(BigDecimal refundAmount)
    {
        this.refundAmount = refundAmount;
    }

    public long getPaymentMethodId()
    {
        return paymentMethodId;
    }

    public long getTripId()
    {
        return tripId == null ? 0 : tripId.longValue();
    }

    public void setRefundAccountId(long refundAccountId)
    {
        this.refundAccountId = refundAccountId;
    }

    public void setPaymentId(Long paymentId)
    {
        this.paymentId = paymentId;
    }

    public String getGatewayUniqueRef()
    {
        return gatewayUniqueRef;
    }

    public boolean isDeposited()
    {
        return deposited;
    }

    public String getAccountingId()
    {
        return accountingID;
    }

    /**
     * @return the part of the refund not tied to a payment
     */
    protected BigDecimal getUnappliedAmount()
    {
        return paymentId == null ? refundAmount : BigDecimal.ZERO;
    }

    public void setMiscCreditId(long miscCreditId)
    {
        this.miscCreditId = miscCreditId;
    }

    public void setPaymentMethodId(long paymentMethodId)
    {
        this.paymentMethodId = paymentMethodId;
    }

    public void setReturnOrderId(ReturnOrderID returnOrderId)
    {
        this.returnOrderId = returnOrderId;
    }

    public void setTripId(long tripId)
    {
        this.tripId = tripId;
    }

    public void setRefundId(long refundId)
    {
        this.transactionId = Long.valueOf(refundId);
    }

    public void setAccountingId(String accountingId)
    {
        this.accountingID = accountingId;
    }

    public void setGatewayUniqueRef(String gatewayUniqueRef)
    {
        this.gatewayUniqueRef = gatewayUniqueRef;
    }
}
