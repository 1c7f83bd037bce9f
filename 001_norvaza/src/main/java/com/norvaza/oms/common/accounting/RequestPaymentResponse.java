package com.norvaza.oms.common.accounting;

import java.math.BigDecimal;

import java.io.Serializable;

public class RequestPaymentResponse implements Serializable
{
    private static final long serialVersionUID = 1L;

    private BigDecimal processedAmount;

    public BigDecimal getProcessedAmount()
    {
        return processedAmount;
    }
}
