package com.norvaza.oms.quickbooks.messages.response;

public class ReceivePaymentRet extends GenericCustomerTransactionRet
{
    private static final long serialVersionUID = 1L;

    private String editSequence;

    public String getEditSequence()
    {
        return editSequence;
    }
}
