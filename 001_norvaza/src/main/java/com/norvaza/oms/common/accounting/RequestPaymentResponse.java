package com.norvaza.oms.common.accounting;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The reply of the payment gateway to a payment request, with the amount actually charged.
 */
public class RequestPaymentResponse implements Serializable
{
    private static final long serialVersionUID = 1L;

    private BigDecimal processedAmount;
    /** Reference of the authorization at the gateway, used to refund the payment. */
    private String uniqueAuthorizationRef;
    /** The gateway's message about the payment. */
    private String responseText;
    /** True while the gateway has not finished the payment (e.g. the card holder still acts). */
    private boolean paymentInProgress;

    public BigDecimal getProcessedAmount()
    {
        return processedAmount;
    }

    public String getUniqueAuthorizationRef()
    {
        return uniqueAuthorizationRef;
    }

    public String getResponseText()
    {
        return responseText;
    }

    /**
     * @return true while the gateway has not finished the payment
     */
    public boolean checkPaymentInProgress()
    {
        return paymentInProgress;
    }

    public void setProcessedAmount(BigDecimal processedAmount)
    {
        this.processedAmount = processedAmount;
    }

    public void setUniqueAuthorizationRef(String uniqueAuthorizationRef)
    {
        this.uniqueAuthorizationRef = uniqueAuthorizationRef;
    }

    public void setResponseText(String responseText)
    {
        this.responseText = responseText;
    }

    public void setPaymentInProgress(boolean paymentInProgress)
    {
        this.paymentInProgress = paymentInProgress;
    }
}
