package com.norvaza.oms.quickbooks.messages.request;

import java.math.BigDecimal;

import java.io.Serializable;

public class ReceivePaymentAdd implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String memo;
    private String paymentMethodRef;
    private String refNumber;
    private BigDecimal totalAmount;

    public String getMemo()
    {
        return memo;
    }

    public String getPaymentMethodRef()
    {
        return paymentMethodRef;
    }

    public String getRefNumber()
    {
        return refNumber;
    }

    public BigDecimal getTotalAmount()
    {
        return totalAmount;
    }
}
