/*
 * An invoice result that adds, to the customer transaction fields, a flag saying whether payment
 * has been received.
 */
package com.norvaza.oms.quickbooks.messages.response;

/**
 * An invoice as returned by the accounting system.
 */
public class InvoiceRet extends GenericCustomerTransactionRet
{
    private static final long serialVersionUID = 1L;

    /**
     * Defaults to false and is the only field here with a setter, so callers can mark the invoice
     * as paid after it has been returned.
     */
    private boolean paymentReceived;

    public boolean isPaymentReceived()
    {
        return paymentReceived;
    }

    public void setPaymentReceived(boolean paymentReceived)
    {
        this.paymentReceived = paymentReceived;
    }
}
