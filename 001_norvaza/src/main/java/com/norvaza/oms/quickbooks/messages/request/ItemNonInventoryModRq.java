/*
 * Request message that wraps one ItemNonInventoryMod on top of the fields it inherits;
 * getItemNonInventoryMod returns null until that field is assigned.
 */
package com.norvaza.oms.quickbooks.messages.request;

/**
 * Request to change a non-inventory item.
 */
public class ItemNonInventoryModRq extends GenericRequestMessage
{
    private static final long serialVersionUID = 1L;

    private ItemNonInventoryMod itemNonInventoryMod;

    public ItemNonInventoryMod getItemNonInventoryMod()
    {
        return itemNonInventoryMod;
    }
}
