package com.norvaza.oms.quickbooks.messages.request;

import java.math.BigDecimal;

import java.io.Serializable;

public class AppliedToTxnMod implements Serializable
{
    private static final long serialVersionUID = 1L;

    private BigDecimal paymentAmount;

    public void setPaymentAmount(BigDecimal paymentAmount)
    {
        this.paymentAmount = paymentAmount;
    }
}
