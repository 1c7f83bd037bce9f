/*
 * Holds one financing partner session for a client, payment or return; callers fill in its ids and
 * the financing-patient flag through setters.
 */
package com.norvaza.oms.common.carecredit;

import java.io.Serializable;

/**
 * A session opened with the financing partner for a client, a payment or a return.
 */
public class FinancingSession implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String referenceId;
    /**
     * Boxed, so it stays null while the session has no payment; the return order id works the same
     * way.
     */
    private Long paymentId;
    private Long returnOrderId;
    /**
     * A primitive, so a client id never set reads as 0, not null.
     */
    private long clientId;
    private boolean financingPatient;

    public String getReferenceId()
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

    public void setClientId(long clientId)
    {
        this.clientId = clientId;
    }

    public void setIsFinancingPatient(boolean financingPatient)
    {
        this.financingPatient = financingPatient;
    }
}
