/*
 * Request message that wraps one SalesReceiptAdd; its getter returns null until the field is
 * assigned.
 */
package com.norvaza.oms.quickbooks.messages.request;

/**
 * Request to add a sales receipt.
 */
public class SalesReceiptAddRq extends GenericRequestMessage
{
    private static final long serialVersionUID = 1L;

    private SalesReceiptAdd salesReceiptAdd;

    public SalesReceiptAdd getSalesReceiptAdd()
    {
        return salesReceiptAdd;
    }
}
