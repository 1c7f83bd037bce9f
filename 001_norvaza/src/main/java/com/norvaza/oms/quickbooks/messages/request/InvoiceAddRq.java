/*
 * Wraps an InvoiceAdd payload in the shared request envelope, exposing it read-only.
 */
package com.norvaza.oms.quickbooks.messages.request;

/**
 * Request to add an invoice.
 */
public class InvoiceAddRq extends GenericRequestMessage
{
    private static final long serialVersionUID = 1L;

    private InvoiceAdd invoiceAdd;

    public InvoiceAdd getInvoiceAdd()
    {
        return invoiceAdd;
    }
}
