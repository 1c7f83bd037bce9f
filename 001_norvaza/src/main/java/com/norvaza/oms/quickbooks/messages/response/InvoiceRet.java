package com.norvaza.oms.quickbooks.messages.response;

public class InvoiceRet extends GenericCustomerTransactionRet
{
    private static final long serialVersionUID = 1L;

    private String customerRef;
    private String editSequence;
    private String txnID;
    private boolean paymentReceived;

    public String getCustomerRef()
    {
        return customerRef;
    }

    public String getEditSequence()
    {
        return editSequence;
    }

    public String getTxnID()
    {
        return txnID;
    }

    public boolean isPaymentReceived()
    {
        return paymentReceived;
    }

    public void setPaymentReceived(boolean paymentReceived)
    {
        this.paymentReceived = paymentReceived;
    }
}
