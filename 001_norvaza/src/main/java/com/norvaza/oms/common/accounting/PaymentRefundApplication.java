package com.norvaza.oms.common.accounting;

import java.math.BigDecimal;
import java.sql.Timestamp;

/**
 * An amount of a payment or credit paid back through a refund.
 */
public class PaymentRefundApplication extends PaymentApplication
{
    private static final long serialVersionUID = 1L;

    private Timestamp refundTime;

    public PaymentRefundApplication(long refundId, BigDecimal appliedAmount, String txnAccountingId)
    {
        super(refundId, 4, appliedAmount, txnAccountingId);
    }

    public Timestamp getRefundTime()
    {
        return refundTime;
    }
}
