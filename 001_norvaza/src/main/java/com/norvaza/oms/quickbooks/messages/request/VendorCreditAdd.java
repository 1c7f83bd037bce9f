/*
 * Carries a memo and the item lines of a vendor credit to add.
 */
package com.norvaza.oms.quickbooks.messages.request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A vendor credit to add.
 */
public class VendorCreditAdd implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String memo;
    /**
     * Starts as an empty list, so getCreditLineItems never returns null here; it returns this same
     * list, so lines a caller adds to it land directly in this object.
     */
    private List<ItemLineAdd> creditLineItems = new ArrayList<ItemLineAdd>();

    public String getMemo()
    {
        return memo;
    }

    public List<ItemLineAdd> getCreditLineItems()
    {
        return creditLineItems;
    }
}
