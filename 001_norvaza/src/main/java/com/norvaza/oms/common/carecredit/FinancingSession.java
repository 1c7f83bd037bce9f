package com.norvaza.oms.common.carecredit;

import java.io.Serializable;

public class FinancingSession implements Serializable
{
    private static final long serialVersionUID = 1L;

    private long referenceId;
    private Long paymentId;
    private Long returnOrderId;

    public long getReferenceId()
    {
        return referenceId;
    }

    public void setPaymentId(Long paymentId)
    {
        this.paymentId = paymentId;
    }

    public void setReturnOrderId(Long returnOrderId)
    {
        this.returnOrderId = returnOrderId;
    }
}
