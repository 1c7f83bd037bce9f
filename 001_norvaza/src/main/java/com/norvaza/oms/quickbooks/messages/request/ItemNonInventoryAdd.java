/*
 * Holds the name of a non-inventory item being added; it is serializable so it can be nested
 * inside ItemNonInventoryAddRq.
 */
package com.norvaza.oms.quickbooks.messages.request;

import java.io.Serializable;

/**
 * A non-inventory item to add.
 */
public class ItemNonInventoryAdd implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String name;

    public String getName()
    {
        return name;
    }
}
