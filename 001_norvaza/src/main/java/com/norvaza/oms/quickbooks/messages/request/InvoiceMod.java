/*
 * Identifies the invoice to change by its reference number, which this class exposes through a
 * getter only.
 */
package com.norvaza.oms.quickbooks.messages.request;

import java.io.Serializable;

/**
 * Changes to an invoice.
 */
public class InvoiceMod implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String refNumber;

    public String getRefNumber()
    {
        return refNumber;
    }
}
