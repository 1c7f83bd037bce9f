package com.norvaza.oms.common.accounting;

import java.io.Serializable;

/**
 * The settings of a payment method at one location (trip), e.g. the account its refunds are paid from.
 */
public class TripPaymentMethod implements Serializable
{
    private static final long serialVersionUID = 1L;

    private long paymentMethodId;
    private long refundAccountId;
    private long tripId;

    public long getPaymentMethodId()
    {
        return paymentMethodId;
    }

    public long getRefundAccountId()
    {
        return refundAccountId;
    }

    public long getTripId()
    {
        return tripId;
    }
}
