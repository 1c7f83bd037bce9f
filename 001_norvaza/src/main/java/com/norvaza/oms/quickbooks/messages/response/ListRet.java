package com.norvaza.oms.quickbooks.messages.response;

import java.io.Serializable;

/**
 * A list entry (customer, item, account, vendor) as returned by the accounting system.
 */
public class ListRet implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String listID;
    private String editSequence;

    public String getListID()
    {
        return listID;
    }

    public String getEditSequence()
    {
        return editSequence;
    }
}
