/*
 * Describes a received payment to add: its reference number, memo and total amount, plus the
 * payment method as a ListRef.
 */
package com.norvaza.oms.quickbooks.messages.request;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A received payment to add.
 */
public class ReceivePaymentAdd implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String refNumber;
    private String memo;
    /**
     * Held as a BigDecimal so the amount stays in exact decimal form; for example, 19.99 is kept
     * exactly rather than approximated as it would be in a double.
     */
    private BigDecimal totalAmount;
    private ListRef paymentMethodRef;

    public String getRefNumber()
    {
        return refNumber;
    }

    public String getMemo()
    {
        return memo;
    }

    public BigDecimal getTotalAmount()
    {
        return totalAmount;
    }

    public ListRef getPaymentMethodRef()
    {
        return paymentMethodRef;
    }
}
