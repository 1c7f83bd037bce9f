package com.norvaza.oms.quickbooks.messages.request;

import java.util.List;

import java.io.Serializable;

public class CustomerMod implements Serializable
{
    private static final long serialVersionUID = 1L;

    private List billAddress;
    private String firstName;
    private String lastName;
    private String name;
    private List shipAddress;

    public List getBillAddress()
    {
        return billAddress;
    }

    public String getFirstName()
    {
        return firstName;
    }

    public String getLastName()
    {
        return lastName;
    }

    public String getName()
    {
        return name;
    }

    public List getShipAddress()
    {
        return shipAddress;
    }
}
