/*
 * Request message that asks for one received payment by transaction id; setTxnID stores that id as
 * given and getTxnID returns it unchanged.
 */
package com.norvaza.oms.quickbooks.messages.request;

/**
 * Request for a received payment.
 */
public class ReceivePaymentQueryRq extends GenericRequestMessage
{
    private static final long serialVersionUID = 1L;

    private String txnID;

    public String getTxnID()
    {
        return txnID;
    }

    public void setTxnID(String txnID)
    {
        this.txnID = txnID;
    }
}
