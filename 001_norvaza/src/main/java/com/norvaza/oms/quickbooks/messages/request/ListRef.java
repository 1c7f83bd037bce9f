package com.norvaza.oms.quickbooks.messages.request;

import java.io.Serializable;

/**
 * A reference to a list entry (customer, vendor, account, item, payment method) by id and full name.
 */
public class ListRef implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String listID;
    private String fullName;

    public String getListID()
    {
        return listID;
    }

    public String getFullName()
    {
        return fullName;
    }
}
