/*
 * Carries the billing address and memo of an estimate; both are read-only here, and the address
 * getter returns the stored instance.
 */
package com.norvaza.oms.quickbooks.messages.request;

import java.io.Serializable;

/**
 * An estimate to add.
 */
public class EstimateAdd implements Serializable
{
    private static final long serialVersionUID = 1L;

    private BillAddress billAddress;
    private String memo;

    public BillAddress getBillAddress()
    {
        return billAddress;
    }

    public String getMemo()
    {
        return memo;
    }
}
