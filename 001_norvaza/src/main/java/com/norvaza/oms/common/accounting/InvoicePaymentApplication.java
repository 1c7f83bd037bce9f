package com.norvaza.oms.common.accounting;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * An amount to apply to an invoice (order), sent with a payment or credit to the server.
 */
public class InvoicePaymentApplication implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String accountingID;
    private BigDecimal amount;
    private long orderId;

    public InvoicePaymentApplication(String accountingID, BigDecimal amount, long orderId)
    {
        this.accountingID = accountingID;
        this.amount = amount;
        this.orderId = orderId;
    }
}
