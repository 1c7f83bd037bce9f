/*
 * Wraps an ItemInventoryMod payload in the shared request envelope of GenericRequestMessage,
 * exposing it read-only.
 */
package com.norvaza.oms.quickbooks.messages.request;

/**
 * Request to change an inventory item.
 */
public class ItemInventoryModRq extends GenericRequestMessage
{
    private static final long serialVersionUID = 1L;

    private ItemInventoryMod itemInventoryMod;

    public ItemInventoryMod getItemInventoryMod()
    {
        return itemInventoryMod;
    }
}
