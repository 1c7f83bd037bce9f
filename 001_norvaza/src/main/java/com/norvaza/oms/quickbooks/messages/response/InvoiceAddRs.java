/*
 * Response holding the invoice that was added, as an InvoiceRet carrying its customer reference
 * and a payment flag.
 */
package com.norvaza.oms.quickbooks.messages.response;

/**
 * Response to adding an invoice.
 */
public class InvoiceAddRs extends GenericResponseMessage
{
    private static final long serialVersionUID = 1L;

    private InvoiceRet invoiceRet;

    public InvoiceRet getInvoiceRet()
    {
        return invoiceRet;
    }
}
