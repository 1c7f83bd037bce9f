/*
 * Describes changes to an existing customer: the name and address fields mirror CustomerAdd, with
 * an entry identifier and an edit sequence added. The identifier can only be read and the edit
 * sequence can only be written.
 */
package com.norvaza.oms.quickbooks.messages.request;

import java.io.Serializable;

/**
 * Changes to a customer.
 */
public class CustomerMod implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Identifier of the customer entry being changed, readable only.
     */
    private String listID;
    private String name;
    private String firstName;
    private String lastName;
    private BillAddress billAddress;
    private BillAddress shipAddress;
    /**
     * Written only through setEditSequence; no getter here reads it, so any use of the value lies
     * outside this class's methods.
     */
    private String editSequence;

    public String getListID()
    {
        return listID;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getFirstName()
    {
        return firstName;
    }

    public void setFirstName(String firstName)
    {
        this.firstName = firstName;
    }

    public String getLastName()
    {
        return lastName;
    }

    public void setLastName(String lastName)
    {
        this.lastName = lastName;
    }

    public BillAddress getBillAddress()
    {
        return billAddress;
    }

    public void setBillAddress(BillAddress billAddress)
    {
        this.billAddress = billAddress;
    }

    public BillAddress getShipAddress()
    {
        return shipAddress;
    }

    public void setShipAddress(BillAddress shipAddress)
    {
        this.shipAddress = shipAddress;
    }

    public void setEditSequence(String editSequence)
    {
        this.editSequence = editSequence;
    }
}
