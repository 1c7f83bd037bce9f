/*
 * Carries the reference number and memo of a sales receipt to add; it is serializable so it can be
 * nested inside SalesReceiptAddRq.
 */
package com.norvaza.oms.quickbooks.messages.request;

import java.io.Serializable;

/**
 * A sales receipt to add.
 */
public class SalesReceiptAdd implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String refNumber;
    private String memo;

    public String getRefNumber()
    {
        return refNumber;
    }

    public String getMemo()
    {
        return memo;
    }
}
