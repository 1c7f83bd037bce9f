/*
 * Request message that wraps one ItemNonInventoryAdd on top of the fields it inherits from
 * GenericRequestMessage; getItemNonInventoryAdd returns null until that field is assigned.
 */
package com.norvaza.oms.quickbooks.messages.request;

/**
 * Request to add a non-inventory item.
 */
public class ItemNonInventoryAddRq extends GenericRequestMessage
{
    private static final long serialVersionUID = 1L;

    private ItemNonInventoryAdd itemNonInventoryAdd;

    public ItemNonInventoryAdd getItemNonInventoryAdd()
    {
        return itemNonInventoryAdd;
    }
}
