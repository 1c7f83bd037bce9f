package com.norvaza.oms.quickbooks.messages.request;

import java.io.Serializable;

/**
 * An item line of a transaction to add.
 */
public class ItemLineAdd implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String desc;

    public String getDesc()
    {
        return desc;
    }
}
