/*
 * Carries the reference number and billing address of a credit memo; the getter hands back the
 * stored BillAddress itself, not a copy.
 */
package com.norvaza.oms.quickbooks.messages.request;

import java.io.Serializable;

/**
 * A credit memo to add.
 */
public class CreditMemoAdd implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String refNumber;
    private BillAddress billAddress;

    public String getRefNumber()
    {
        return refNumber;
    }

    public BillAddress getBillAddress()
    {
        return billAddress;
    }
}
