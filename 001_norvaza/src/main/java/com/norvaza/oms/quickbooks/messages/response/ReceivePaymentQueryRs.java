package com.norvaza.oms.quickbooks.messages.response;

public class ReceivePaymentQueryRs extends GenericResponseMessage
{
    private static final long serialVersionUID = 1L;

    private String paymentRet;

    public String getPaymentRet()
    {
        return paymentRet;
    }
}
