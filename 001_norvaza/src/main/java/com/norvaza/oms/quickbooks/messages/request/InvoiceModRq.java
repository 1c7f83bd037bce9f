/*
 * Wraps an InvoiceMod payload in the shared request envelope of GenericRequestMessage, exposing it
 * read-only.
 */
package com.norvaza.oms.quickbooks.messages.request;

/**
 * Request to change an invoice.
 */
public class InvoiceModRq extends GenericRequestMessage
{
    private static final long serialVersionUID = 1L;

    private InvoiceMod invoiceMod;

    public InvoiceMod getInvoiceMod()
    {
        return invoiceMod;
    }
}
