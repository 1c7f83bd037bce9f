package com.norvaza.oms.common.it.accounting;

import com.norvaza.oms.common.accounting.ClientPayment;

/**
 * A client payment (Italy), with the fee charged with it.
 */
public class ClientPayment_IT extends ClientPayment
{
    private static final long serialVersionUID = 1L;
    /** The fee charged with the payment, null when there is none. */
    private Long paymentFeeId;

    public Long getPaymentFeeId()
    {
        return paymentFeeId;
    }

    public void setPaymentFeeId(Long paymentFeeId)
    {
        this.paymentFeeId = paymentFeeId;
    }
}
