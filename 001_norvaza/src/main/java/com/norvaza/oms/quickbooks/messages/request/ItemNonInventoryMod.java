/*
 * Holds the name for a change to a non-inventory item; it is serializable so it can be nested
 * inside ItemNonInventoryModRq.
 */
package com.norvaza.oms.quickbooks.messages.request;

import java.io.Serializable;

/**
 * Changes to a non-inventory item.
 */
public class ItemNonInventoryMod implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String name;

    public String getName()
    {
        return name;
    }
}
