/*
 * Carries an invoice's reference number, memo, and billing and shipping addresses; only the
 * shipping address can be replaced through a setter.
 */
package com.norvaza.oms.quickbooks.messages.request;

import java.io.Serializable;

/**
 * An invoice to add.
 */
public class InvoiceAdd implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String refNumber;
    private String memo;
    private BillAddress billAddress;
    private BillAddress shipAddress;

    public String getRefNumber()
    {
        return refNumber;
    }

    public String getMemo()
    {
        return memo;
    }

    public BillAddress getBillAddress()
    {
        return billAddress;
    }

    public BillAddress getShipAddress()
    {
        return shipAddress;
    }

    /**
     * Replaces the reference outright: passing null clears it, and the BillAddress given is
     * stored, not copied.
     */
    public void setShipAddress(BillAddress shipAddress)
    {
        this.shipAddress = shipAddress;
    }
}
